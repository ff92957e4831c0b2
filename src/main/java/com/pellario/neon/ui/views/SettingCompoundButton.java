/*
 * A horizontal settings row with a summary text on the left and a Switch on the right, where a tap
 * anywhere on the row toggles the switch. bind() finds such a row in an activity, sets its
 * starting state and attaches a checked-change listener. The setters pass straight through to the
 * switch or the summary text.
 */
package com.pellario.neon.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row with a switch: the setting's summary beside the switch. Tapping anywhere on the
 * row flips the switch.
 */
public class SettingCompoundButton extends LinearLayout {
    public final CompoundButton button;
    private final TextView summary;

    public SettingCompoundButton(Context context) {
        this(context, null);
    }

    public SettingCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp turned into pixels; at density 2.0 that is 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        summary = new TextView(context);
        // Zero width with weight 1 gives the summary whatever width the switch leaves.
        addView(summary, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button = new Switch(context);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling goes through the switch, so its checked-change listener hears row taps
                // as well.
                button.toggle();
            }
        });
    }

    /**
     * Finds the row viewId of activity, sets its switch and then listens to it; null when the
     * activity has no such row.
     */
    public static SettingCompoundButton bind(Activity activity, int viewId, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // The id must belong to a SettingCompoundButton, since the cast throws ClassCastException
        // for any other view type.
        SettingCompoundButton view = (SettingCompoundButton) activity.findViewById(viewId);
        if (view != null) {
            // The state is set before the listener is attached, so the new listener does not hear
            // the starting value.
            view.setChecked(checked);
            view.setOnCheckedChangeListener(listener);
        }
        return view;
    }

    public void setChecked(boolean checked) {
        button.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(listener);
    }

    public void setSummary(String text) {
        summary.setText(text);
    }

    public void setSummary(int textId) {
        summary.setText(textId);
    }
}
