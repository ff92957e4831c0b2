/*
 * Background task whose computed value is SetupManager.showUpgradeNotification, the flag that
 * GlobalUpgradeNotificationMonitor copies from the model.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class UpgradeNotificationSource extends BackgroundTask<Boolean> {
    final SetupManager manager;

    UpgradeNotificationSource(SetupManager setupManager) {
        this.manager = setupManager;
    }

    @Override
    protected final Boolean compute() throws TaskException {
        return manager.showUpgradeNotification.get();
    }
}
