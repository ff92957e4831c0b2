package com.pellario.neon.app;

/**
 * Receives the messages of one protocol, on the service layer's scheduler.
 */
public interface EventListener {

    void onEvent(EventMessage message);

    /**
     * The core was restarted and its state resynchronised: what the listener holds may be stale.
     */
    default void onReset() {
    }
}
