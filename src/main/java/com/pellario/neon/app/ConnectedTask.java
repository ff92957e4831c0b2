/*
 * Runs on the service scheduler after the core reports ready, posted by
 * CoreCallbacks.serviceReady. It publishes CONNECTED before anything else, then resyncs only when
 * resyncNeeded is set, and finally calls onCoreReady.
 */
package com.pellario.neon.app;

import com.pellario.neon.Logger;

final class ConnectedTask implements Runnable {

    final CoreCallbacks callbacks;

    ConnectedTask(final CoreCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {

        // First signal out that we're connected.
        this.callbacks.service.serviceStatus.set(ServiceStatus.CONNECTED);
        Logger.info("Service layer status: connected");

        if (callbacks.service.resyncNeeded) {
            // Resync state with bbmcore
            Logger.info("Resynch with bbmcore");
            this.callbacks.service.resync();
        }
        this.callbacks.service.onCoreReady();
    }
}
