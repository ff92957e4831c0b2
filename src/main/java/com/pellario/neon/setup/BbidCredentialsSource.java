/*
 * Background task whose computed value is SetupManager.bbidCredentialsState, the credentials
 * string that GlobalBbidStateMonitor copies from the model.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class BbidCredentialsSource extends BackgroundTask<String> {
    final SetupManager manager;

    BbidCredentialsSource(SetupManager setupManager) {
        this.manager = setupManager;
    }

    @Override
    protected final String compute() throws TaskException {
        return manager.bbidCredentialsState.get();
    }
}
