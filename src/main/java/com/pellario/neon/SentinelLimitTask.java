package com.pellario.neon;

/**
 * Marks the sentinel limit as reached and clears the pending sentinel task.
 */
public final class SentinelLimitTask implements Runnable {

    final BbmApplication app;

    public SentinelLimitTask(BbmApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {
        // The flag is set before sentinelTask is cleared. Both are plain field writes with no
        // locking.
        app.sentinelFlag.set(true);
        app.sentinelTask = null;

        Logger.info("Alaska PYK sentinel limit hit");
    }
}
