/*
 * Copies the bbidState credentials string from the manager's model into bbidCredentialsState and
 * logs it. While the pending account state is AUTHORIZED, it also records the first value other
 * than Unknown in firstBbidCredentialsState. getActiveScreen uses that first value to detect a
 * later fall back to Unknown.
 */
package com.pellario.neon.setup;

import com.pellario.neon.Logger;
import com.pellario.neon.app.AccountState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class GlobalBbidStateMonitor extends BackgroundTask2 {
    final SetupManager manager;

    GlobalBbidStateMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.manager = setupManager;
    }

    @Override
    protected final void execute() throws TaskException {
        SetupManager setupManager = this.manager;
        String string = setupManager.model.getGlobal("bbidState").toJson().optString("credentials");
        StringBuilder sb = new StringBuilder();
        sb.append("SetupManager monitorGlobalBbidState - new state provided: ");
        sb.append(string);
        Logger.info(sb.toString());
        // Set at most once, while the stored value is still empty. Only clearAllData empties it
        // again.
        if (setupManager.context.getPendingState() == AccountState.AUTHORIZED && setupManager.firstBbidCredentialsState.get().isEmpty() && !string.equals("Unknown")) {
            setupManager.firstBbidCredentialsState.set(string);
        }
        setupManager.bbidCredentialsState.set(string);
    }
}
