/*
 * Gives the app one channel per core message type: listeners attach to this broker's own
 * MessageQueue, which MessageDispatch feeds with decoded inbound events of the same type, while
 * status comes from the shared ServiceLayer. Outbound messages go straight to the core service.
 */
package com.pellario.neon.app;

import com.rim.bbm.BbmCoreService;

import java.io.UnsupportedEncodingException;

import com.pellario.neon.Logger;

final class MessageBroker implements AppEnvironment {

    final BbmCoreService.MessageType messageType;
    final MessageQueue queue;
    final ServiceLayer service;

    public MessageBroker(final ServiceLayer serviceLayer,
            final BbmCoreService.MessageType messageType) {
        this.service = serviceLayer;
        this.queue = new MessageQueue();
        this.messageType = messageType;
    }

    @Override
    public void addListener(final EventListener listener) {
        this.queue.addListener(listener);
    }

    @Override
    public void removeListener(final EventListener listener) {
        this.queue.removeListener(listener);
    }

    @Override
    public ServiceStatus getStatus() {
        return this.service.serviceStatus.get();
    }

    @Override
    public void send(final EventMessage message) {
        final String msg = message.toString();
        Logger.protocol(false, Logger.toLogString(message.getJson()));
        try {
            Logger.verbose("Message to service. type: %s", this.messageType);
            // The message text is sent as UTF-8 bytes tagged with this broker's type; an encoding
            // failure is only logged, so the message is dropped and no exception reaches the
            // caller.
            this.service.getCoreService().msgToService(this.messageType, msg.getBytes("UTF-8"));
            Logger.verbose("Message to service. type: %s complete", this.messageType);
        } catch (final UnsupportedEncodingException e) {
            Logger.info(e, "Apparently UTF-8 isn't supported on this platform. This should never happen.",
                    new Object[] {});
        }
    }
}
