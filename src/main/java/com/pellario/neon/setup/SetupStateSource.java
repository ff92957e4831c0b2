/*
 * Background task whose computed value is SetupManager.setupState, the string that
 * GlobalSetupStateMonitor copies from the model.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class SetupStateSource extends BackgroundTask<String> {
    final SetupManager manager;

    SetupStateSource(SetupManager setupManager) {
        this.manager = setupManager;
    }

    @Override
    protected final String compute() throws TaskException {
        return manager.setupState.get();
    }
}
