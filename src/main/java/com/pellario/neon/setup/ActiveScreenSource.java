/*
 * Background task whose computed value is the holder currently stored in
 * SetupManager.activeScreen, which getActiveScreen writes through its setScreen helpers.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ActiveScreenSource extends BackgroundTask<SetupStateHolder> {
    final SetupManager manager;

    ActiveScreenSource(SetupManager setupManager) {
        this.manager = setupManager;
    }

    @Override
    protected final SetupStateHolder compute() throws TaskException {
        return manager.activeScreen.get();
    }
}
