package com.pellario.neon.ui.helper;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the core's messages to screen listeners: those waiting for the answer to one request (its
 * cookie) and those waiting for one message type. Each listener is registered for an owner and
 * removed together with it.
 */
public final class UiHelper implements EventListener {

    private static final class Registration {
        final String cookie;
        final String type;
        final EventListener listener;
        final Object owner;

        Registration(String cookie, String type, EventListener listener, Object owner) {
            this.cookie = cookie;
            this.type = type;
            this.listener = listener;
            this.owner = owner;
        }
    }

    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

    public UiHelper(AppEnvironment engine) {
        engine.addListener(this);
    }

    public void addCookieListener(String cookie, EventListener listener, Object owner) {
        registrations.add(new Registration(cookie, null, listener, owner));
    }

    public void addTypeListener(String type, EventListener listener, Object owner) {
        registrations.add(new Registration(null, type, listener, owner));
    }

    /** Removes every registration of the listener for the owner. */
    public void removeListener(Object owner, EventListener listener) {
        for (Registration registration : registrations) {
            if (registration.owner == owner && registration.listener == listener) {
                registrations.remove(registration);
            }
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        String cookie = message.data == null ? null : message.data.optString("cookie", null);
        for (Registration registration : registrations) {
            if (registration.type != null ? registration.type.equals(message.type)
                    : registration.cookie.equals(cookie)) {
                registration.listener.onEvent(message);
            }
        }
    }
}
