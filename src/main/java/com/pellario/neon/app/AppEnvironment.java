package com.pellario.neon.app;

/**
 * One protocol connection to the core: listeners hear its messages and send() writes to it.
 */
public interface AppEnvironment {

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    ServiceStatus getStatus();

    void send(EventMessage message);
}
