package com.pellario.neon.app;

import com.google.common.base.Optional;

import com.pellario.neon.Logger;

/**
 * A protocol connection that outlives the service: it keeps its listeners and forwards to whichever
 * connection it was last given, so models can listen before the service is bound.
 */
public final class ContactSet implements AppEnvironment, EventListener {

    private final MessageQueue listeners = new MessageQueue();
    private Optional<AppEnvironment> target = Optional.absent();

    /**
     * Forwards to the given connection from now on. Listeners hear a reset, as what they hold came
     * from the previous one.
     */
    public synchronized void update(final Optional<AppEnvironment> environment) {
        if (target.isPresent()) {
            target.get().removeListener(this);
        }
        target = environment;
        if (target.isPresent()) {
            target.get().addListener(this);
        }
        listeners.reset();
    }

    /**
     * FAILED once the service layer behind this connection had a fatal error.
     */
    public synchronized ModelState getState() {
        if (!target.isPresent()) {
            return ModelState.PENDING;
        }
        final AppEnvironment environment = target.get();
        if (environment instanceof ContactSet) {
            return ((ContactSet) environment).getState();
        }
        if (environment instanceof MessageBroker && ((MessageBroker) environment).service.fatalError.get()) {
            return ModelState.FAILED;
        }
        return environment.getStatus() == ServiceStatus.CONNECTED ? ModelState.READY : ModelState.PENDING;
    }

    @Override
    public void addListener(final EventListener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(final EventListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public synchronized ServiceStatus getStatus() {
        return target.isPresent() ? target.get().getStatus() : ServiceStatus.DISCONNECTED;
    }

    @Override
    public void send(final EventMessage message) {
        final AppEnvironment environment;
        synchronized (this) {
            environment = target.orNull();
        }
        if (environment == null) {
            Logger.warn("No service connection, message dropped: %s", message.type);
        } else {
            environment.send(message);
        }
    }

    @Override
    public void onEvent(final EventMessage message) {
        listeners.dispatch(message);
    }

    @Override
    public void onReset() {
        listeners.reset();
    }
}
