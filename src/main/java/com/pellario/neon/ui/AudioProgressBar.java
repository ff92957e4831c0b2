package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The audio player's progress bar, in milliseconds: it shows how far playback is and tells its
 * SeekListener where the user drags it to, as a fraction of the total time.
 */
public class AudioProgressBar extends SeekBar {
    private SeekListener listener;

    public AudioProgressBar(Context context) {
        this(context, null);
    }

    public AudioProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves are reported; setCurrentTime does not call back.
                if (fromUser && listener != null && getMax() > 0) {
                    listener.onSeek(progress / (float) getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnAudioProgressBarTimeListener(SeekListener listener) {
        this.listener = listener;
    }

    public void setTotalTime(int millis) {
        setMax(Math.max(millis, 0));
    }

    public void setCurrentTime(int millis) {
        setProgress(millis);
    }
}
