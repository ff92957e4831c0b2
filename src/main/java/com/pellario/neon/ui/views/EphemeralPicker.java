package com.pellario.neon.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pellario.neon.R;

/**
 * Picks how many seconds a timed message stays readable (1 to 60). The set button hands the value
 * to onValueSet.
 */
public abstract class EphemeralPicker extends LinearLayout {

    static final int MIN_SECONDS = 1;
    static final int MAX_SECONDS = 60;

    private final NumberPicker valuePicker;

    public EphemeralPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_ephemeral_picker, this);
        valuePicker = (NumberPicker) findViewById(R.id.ephemeral_picker_value);
        valuePicker.setMinValue(MIN_SECONDS);
        valuePicker.setMaxValue(MAX_SECONDS);
        findViewById(R.id.ephemeral_picker_set_time).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onValueSet(valuePicker.getValue());
            }
        });
    }

    /** Starts at the given number of seconds; -1 (none set) starts at the shortest. */
    public void setValue(int seconds) {
        valuePicker.setValue(seconds < MIN_SECONDS ? MIN_SECONDS : Math.min(seconds, MAX_SECONDS));
    }

    protected abstract void onValueSet(int seconds);
}
