package com.pellario.neon.app;

import com.pellario.neon.Logger;

/**
 * Starts bbmcore again after an unsolicited stop, unless a stop was requested meanwhile.
 */
final class RestartTask implements Runnable {

    final ServiceLayer service;

    RestartTask(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }

    @Override
    public void run() {
        service.restartPending = false;
        if (!service.stopRequested && !service.fatalError.get()) {
            Logger.info("Restarting bbmcore");
            service.resyncNeeded = true;
            service.startCore();
        }
    }
}
