package com.pellario.neon.app;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one protocol. A listener may remove itself while a message is dispatched.
 */
final class MessageQueue {

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    void addListener(final EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    void removeListener(final EventListener listener) {
        listeners.remove(listener);
    }

    void dispatch(final EventMessage message) {
        for (final EventListener listener : listeners) {
            listener.onEvent(message);
        }
    }

    void reset() {
        for (final EventListener listener : listeners) {
            listener.onReset();
        }
    }
}
