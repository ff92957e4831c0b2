package com.pellario.neon.app;

import com.rim.bbm.BbmCoreService;

import com.pellario.neon.Logger;

/**
 * Bridges bbmcore callbacks into the service layer: messages go to the inbound queue, and ready or
 * stopped notices become tasks posted to the scheduler.
 */
final class CoreCallbacks implements BbmCoreService.Callbacks {

    final ServiceLayer service;

    /**
     *
     * @param serviceLayer
     *            ServiceLayer instance.
     */
    CoreCallbacks(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }

    /**
     * Notification that bbmcore has stopped.
     * @param fatal Fatal error flag. True, or a fatal error reported earlier, keeps the
     *              service stopped. Otherwise the shutdown is handled on the scheduler,
     *              which restarts bbmcore unless a stop was requested.
     */
    @Override
    public void serviceStopped(final boolean fatal) {
        Logger.warn("Core reporting fatal error: " + fatal);

        // This method only ever sets the fatal flag. While the flag is set, no ShutdownTask is
        // posted, so no restart is scheduled from here.
        if (fatal || service.fatalError.get()) {
            service.fatalError.set(true);
            Logger.warn("Stopping the service as fatal error exists");
        } else {
            Logger.info("BbmCoreService serviceStopped received.");
            // postAtFront makes the shutdown run ahead of tasks already queued on the scheduler.
            service.scheduler.postAtFront(new ShutdownTask(this));
        }
    }

    /**
     * Message callback.
     * @param msgType Encapsulated message type
     * @param msgData Encapsulated message payload, packed into an array of bytes.
     */
    @Override
    public void msgFromService(final BbmCoreService.MessageType msgType, final byte[] msgData) {
        Logger.verbose("BBMCore msgFromService received type: %s", msgType);
        try {
            // On interrupt the message is dropped and only logged.
            service.inboundMessages.put(new ServiceMessage(msgType, msgData));
        } catch (InterruptedException e) {
            Logger.info(e, "Thread interrupted. This shouldn't happen", new Object[] {});
        }
    }

    /**
     * BbmCore notification that it's completed its internal initialization and is ready
     * to begin accepting API requests.
     */
    @Override
    public void serviceReady() {
        Logger.info("BBMCore service ready received");
        // Posted at the back, so tasks already queued run before the status becomes connected.
        service.scheduler.post(new ConnectedTask(this));
    }
}
