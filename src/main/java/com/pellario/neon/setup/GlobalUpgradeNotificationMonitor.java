/*
 * Reads the showNotification flag of the model's upgradeNotification global, logs it and stores it
 * in SetupManager.showUpgradeNotification.
 */
package com.pellario.neon.setup;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class GlobalUpgradeNotificationMonitor extends BackgroundTask2 {
    final SetupManager manager;

    GlobalUpgradeNotificationMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.manager = setupManager;
    }

    @Override
    protected final void execute() throws TaskException {
        SetupManager setupManager = this.manager;
        // Boxed to match the ObservableValue<Boolean> field. getActiveScreen reads it through
        // UpgradeNotificationSource to decide on the in-app upgrade screen.
        Boolean showNotification = Boolean.valueOf(setupManager.model.getGlobal("upgradeNotification").toJson().optBoolean("showNotification"));
        StringBuilder sb = new StringBuilder();
        sb.append("SetupManager monitorGlobalUpgradeNotification - new state provided: ");
        sb.append(showNotification);
        Logger.info(sb.toString());
        setupManager.showUpgradeNotification.set(showNotification);
    }
}
