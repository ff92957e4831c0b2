/*
 * Lets the user set the chat zoom factor, stored under "conversation_zoom_factor" in the default
 * preferences. One clamped observable value, kept between 0.5 and 2.0, is shared by the sample
 * message. The same value is also given to the seek bar, reset and pinch listeners, along with
 * OFFSET and DIVISOR for mapping progress to zoom. The sample task runs while the screen is
 * resumed. onPause stops it and writes the value back, so the stored zoom changes only when the
 * screen pauses.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.Message2;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.messages.MessageItem;
import com.pellario.neon.ui.messages.TextMessageHolder;
import com.pellario.neon.util.ObservableValue;

/**
 * Sets the size of chat text with a slider or a pinch, on a sample message; the size is kept for
 * the conversation screens.
 */
public final class ChatFontSettingsActivity extends BaseActivity {
    /** The slider reads (OFFSET + progress) / DIVISOR, so a zoom of 1.0 sits at progress 50. */
    private static final int OFFSET = 50;
    private static final int DIVISOR = 100;

    ObservableValue zoomFactor;
    private ScaleGestureDetector scaleDetector;
    private BackgroundTask2 sampleUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1.0 is used when nothing has been saved yet.
        float saved = BbmApplication.getDefaultPreferences().getFloat("conversation_zoom_factor", 1.0f);
        zoomFactor = new ChatFontClampedValue(this, Float.valueOf(saved), 0.5f, 2.0f);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextMessageHolder sample = new TextMessageHolder(this, false);
        layout.addView(sample.createView(LayoutInflater.from(this), layout));
        Message2 message = new Message2();
        message.text = getString(R.string.chat_font_sample);
        sampleUpdater = new ChatFontSampleTask(this, sample,
                new MessageItem(message, false, false, false, false, GroupActivity.INCOMING, zoomFactor));

        SeekBar seekBar = new SeekBar(this);
        // The maximum progress, 150, maps to (50 + 150) / 100 = 2.0, the top of the clamp.
        seekBar.setMax(Math.round(2.0f * DIVISOR) - OFFSET);
        // For example, a saved 1.25 gives a progress of 125 - 50 = 75.
        seekBar.setProgress(Math.round(saved * DIVISOR) - OFFSET);
        seekBar.setOnSeekBarChangeListener(new ChatFontSeekBarListener(this, OFFSET, DIVISOR));
        layout.addView(seekBar);
        Button reset = new Button(this);
        reset.setText(R.string.chat_font_reset);
        // The arguments here are passed as DIVISOR then OFFSET, the reverse of the order given to
        // the seek bar listener.
        reset.setOnClickListener(new ChatFontResetClickListener(this, seekBar, DIVISOR, OFFSET));
        layout.addView(reset);
        scaleDetector = new ScaleGestureDetector(this, new ChatFontScaleListener(this, seekBar, DIVISOR, OFFSET));
        setContentView(layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The pinch detector sees every touch first. Returning the super result keeps normal
        // dispatch going to the seek bar and the button.
        scaleDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sampleUpdater.start();
    }

    @Override
    protected void onPause() {
        sampleUpdater.stop();
        // The value is saved on every pause, whichever way the screen is left. apply writes the
        // preference asynchronously.
        BbmApplication.getDefaultPreferences().edit()
                .putFloat("conversation_zoom_factor", ((Float) zoomFactor.getValue()).floatValue()).apply();
        super.onPause();
    }
}
