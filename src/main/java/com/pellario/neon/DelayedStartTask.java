/*
 * Runnable that BbmApplication schedules after a version change. When run, it passes an
 * UpgradeTask for the application to ConditionalTask.runWhenReady.
 */
package com.pellario.neon;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.UpgradeTask;

final class DelayedStartTask implements Runnable {
    final BbmApplication app;

    DelayedStartTask(BbmApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {
        ConditionalTask.runWhenReady(new UpgradeTask(app));
    }
}
