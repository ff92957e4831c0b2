package com.pellario.neon.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the service layer's tasks in order on the main thread.
 */
final class Scheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    void post(final Runnable task) {
        handler.post(task);
    }

    /**
     * Runs the task ahead of the tasks already queued.
     */
    void postAtFront(final Runnable task) {
        handler.postAtFrontOfQueue(task);
    }

    void postDelayed(final Runnable task, final long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    void cancel(final Runnable task) {
        handler.removeCallbacks(task);
    }
}
