package com.pellario.neon.ui.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * What the timed-message bubbles of one list share: the timer icon they show, and the tick that
 * redraws it (scheduled through TickScheduler, cancelled when the list goes).
 */
public final class MessageDecorator {

    final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The timer icon drawn on timed messages. */
    public Drawable resource;
    /** Raised while a timed text or picture of this list is held open; the screen clears them on release. */
    public final com.pellario.neon.util.ObservableValue<Boolean> ephemeralText = new com.pellario.neon.util.ObservableValue<>(false);
    public final com.pellario.neon.util.ObservableValue<Boolean> ephemeralImage = new com.pellario.neon.util.ObservableValue<>(false);

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (resource != null) {
                resource.invalidateSelf();
            }
        }
    };

    public MessageDecorator(Context context) {
        this.context = context;
        this.resource = context.getResources().getDrawable(android.R.drawable.ic_lock_idle_alarm, null);
    }
}
