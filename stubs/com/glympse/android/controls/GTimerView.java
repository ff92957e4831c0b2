// Stand-in for the Glympse SDK controls (com.glympse.android.controls), which no registry serves.
package com.glympse.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A share duration picker: shows the minutes left, and each tap adds a quarter of an hour up to
 * four hours, then starts again at a quarter of an hour.
 */
public class GTimerView extends TextView implements View.OnClickListener {
    private static final int STEP_MS = 15 * 60 * 1000;
    private static final int MAX_MS = 4 * 60 * 60 * 1000;

    private GTimeProvider timeProvider;
    private GDurationListener durationListener;
    private int duration;

    public GTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setTimeProvider(GTimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public void setOnDurationChangedListener(GDurationListener listener) {
        durationListener = listener;
    }

    private long now() {
        return timeProvider != null ? timeProvider.getTime() : System.currentTimeMillis();
    }

    /** Picks a duration for a new share. */
    public void setDurationMode(int duration) {
        setDuration(duration);
    }

    /** Shows the time left until an existing share expires. */
    public void setModifyMode(long expireTime) {
        setDuration((int) Math.max(0, expireTime - now()));
    }

    public int getDuration() {
        return duration;
    }

    public long getExpireTime() {
        return now() + duration;
    }

    @Override
    public void onClick(View view) {
        setDuration(duration >= MAX_MS ? STEP_MS : (duration / STEP_MS + 1) * STEP_MS);
    }

    private void setDuration(int duration) {
        this.duration = duration;
        setText(String.valueOf(duration / 60000));
        if (durationListener != null) {
            durationListener.durationChanged(duration);
        }
    }
}
