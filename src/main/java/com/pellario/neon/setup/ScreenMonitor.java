package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask2;

/**
 * Keeps the setup screen in step with the setup state: its state monitor recomputes the active
 * screen while it runs.
 */
public final class ScreenMonitor {
    final SetupManager manager;
    public boolean started;
    public final BackgroundTask2 stateMonitor;

    ScreenMonitor(SetupManager setupManager) {
        this.manager = setupManager;
        this.stateMonitor = setupManager.activeScreenMonitor;
    }

    /** Stops the state monitor and shows the loading screen until the state is read again. */
    public void reset() {
        started = false;
        stateMonitor.stop();
        manager.activeScreen.set(new SetupStateHolder(SetupState.STATE_LOADING));
    }
}
