/*
 * Background task that asks the shared SetupManager to recompute the setup screen; the returned
 * holder is dropped because getActiveScreen already stores it in activeScreen.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ActiveScreenMonitor extends BackgroundTask2 {
    final SetupManager myManager;

    ActiveScreenMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.myManager = setupManager;
    }

    @Override
    protected final void execute() throws TaskException {
        this.myManager.getActiveScreen();
    }
}
