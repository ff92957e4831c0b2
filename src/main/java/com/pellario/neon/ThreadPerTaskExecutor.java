/*
 * Executor that runs each submitted task on a newly started thread, with no pooling or queueing.
 */
package com.pellario.neon;

import java.util.concurrent.Executor;

final class ThreadPerTaskExecutor implements Executor {
    final BbmApplication app;

    ThreadPerTaskExecutor(BbmApplication app) {
        this.app = app;
    }

    @Override
    public final void execute(Runnable r) {
        new Thread(r).start();
    }
}
