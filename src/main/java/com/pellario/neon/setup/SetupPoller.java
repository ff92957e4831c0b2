/*
 * Schedules repeated service-layer refreshes during setup. poll is entered from SetupPollerTask,
 * or from SetupPollerRunnable on the handler. It refreshes, then posts the runnable again after a
 * delay that doubles each round. The chain stops when enabled is false, or with a reset when the
 * contacts cache is not ready.
 */
package com.pellario.neon.setup;

import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

public final class SetupPoller {
    boolean posted = false;
    boolean retrying = false;
    public boolean enabled = false;
    /**
     * Bound to the looper of the thread that builds the poller; posted runnables run on that
     * thread.
     */
    Handler handler = new Handler(Looper.myLooper());
    long delayMillis = 100;
    long lastRunMillis = 0;
    final Runnable runnable = new SetupPollerRunnable(this);
    public final BackgroundTask2 task = new SetupPollerTask(this);

    static void poll(SetupPoller poller) throws TaskException {
        if (poller.enabled) {
            if (BbmApplication.getContactsCache().ready) {
                long now = System.currentTimeMillis();
                // The round is skipped while a post is pending and its delay has not run out, so
                // task calls do not stack extra posts.
                if (poller.lastRunMillis + poller.delayMillis < now || !poller.posted) {
                    // back off exponentially while retrying, up to six hours
                    if (poller.retrying) {
                        // Example: starting at 100 the delay goes 200, 400, 800 and so on. The
                        // 18th doubling would give 26,214,400 and is capped at 21,600,000.
                        poller.delayMillis = Math.min(poller.delayMillis * 2L, 21600000L);
                    } else {
                        poller.delayMillis = 100L;
                    }
                    BbmApplication.getInstance().refreshServiceLayer();
                    poller.lastRunMillis = now;
                    poller.posted = true;
                    poller.handler.postDelayed(poller.runnable, poller.delayMillis);
                }
                // This is set even on a skipped round, so the next round doubles the delay.
                poller.retrying = true;
            } else {
                // Nothing is posted here, so the chain ends until the task polls again.
                poller.reset();
            }
        }
    }

    public final void reset() {
        this.retrying = false;
        this.delayMillis = 100;
        this.posted = false;
        this.lastRunMillis = 0;
    }
}
