package com.pellario.neon.ui.messages;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the once-a-second ticks of the message list (timed messages' countdowns) on the main
 * thread.
 */
public final class TickScheduler {

    static final long TICK_MILLIS = 1000L;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private TickScheduler() {
    }

    /** Runs the tick after a second; each run asks again for the next. */
    public static void schedule(Runnable tick) {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MILLIS);
    }

    public static void cancel(Runnable tick) {
        handler.removeCallbacks(tick);
    }
}
