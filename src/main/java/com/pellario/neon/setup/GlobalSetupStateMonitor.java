/*
 * Copies the setupState value from the manager's model into SetupManager.setupState and logs it,
 * for SetupStateSource to read.
 */
package com.pellario.neon.setup;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class GlobalSetupStateMonitor extends BackgroundTask2 {
    final SetupManager manager;

    GlobalSetupStateMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.manager = setupManager;
    }

    @Override
    protected final void execute() throws TaskException {
        SetupManager setupManager = this.manager;
        String state = setupManager.model.getGlobal("setupState").toJson().optString("state");
        StringBuilder sb = new StringBuilder();
        sb.append("SetupManager monitorGlobalSetupState - new state provided: ");
        sb.append(state);
        Logger.info(sb.toString());
        // getActiveScreen and RestoreMonitor compare this value with NotRequested and Success, and
        // treat an empty value as not yet known.
        setupManager.setupState.set(state);
    }
}
