/*
 * Scheduler task that delivers one decoded event: it finds the MessageBroker registered for the
 * message's core type in service.brokers, reached through the decoder, and dispatches to its
 * queue, discarding the event with a warning when no broker exists.
 */
package com.pellario.neon.app;

import com.pellario.neon.Logger;

final class MessageDispatch implements Runnable {

    final MessageDecoder decoder;
    final ServiceMessage message;
    final EventMessage decoded;

    MessageDispatch(final MessageDecoder decoder,
            final ServiceMessage message,
            final EventMessage decoded) {
        this.decoder = decoder;
        this.message = message;
        this.decoded = decoded;
    }

    @Override
    public void run() {
        final MessageBroker broker = this.decoder.service.brokers.get(this.message.type);
        if (broker == null) {
            Logger.warn("Unknown broker type for message type: %s, message discarded.", this.message.type);
        } else {
            broker.queue.dispatch(this.decoded);
        }
    }
}
