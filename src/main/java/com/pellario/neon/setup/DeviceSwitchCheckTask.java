/*
 * Background task that moves setup on from the device switch screen once the active state is
 * anything but STATE_DEVICE_SWITCH. While the state stays there, it does nothing.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask2;

final class DeviceSwitchCheckTask extends BackgroundTask2 {
    final DeviceSwitchActivity activity;

    DeviceSwitchCheckTask(DeviceSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() {
        if (this.activity.setupManager.activeScreenSource.get().state != SetupState.STATE_DEVICE_SWITCH) {
            this.activity.advanceSetup();
        }
    }
}
