package com.pellario.neon.ui.requests;

import android.app.Activity;

import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.chatformat.ContactNames;

/**
 * Waits for the core's one reply to a request sent with a cookie: a message whose type ends in
 * "Error" is a failure, any other reply a success. Heard once, then it stops listening.
 */
public abstract class RequestCallback implements EventListener {

    private String cookie;
    private Object owner;
    private AppEnvironment connection;

    /** Starts listening for the reply that carries the cookie; register before sending. */
    public void register(String cookie, Object owner) {
        if (ContactNames.users == null) {
            return;
        }
        this.cookie = cookie;
        this.owner = owner;
        this.connection = ContactNames.users.engine.dispatcher;
        connection.addListener(this);
    }

    @Override
    public void onEvent(EventMessage message) {
        if (cookie == null || message.data == null || !cookie.equals(message.data.optString("cookie", null))) {
            return;
        }
        connection.removeListener(this);
        cookie = null;
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        if (message.type != null && message.type.endsWith("Error")) {
            onError(message.data.optString("error", ""));
        } else {
            onSuccess();
        }
    }

    public abstract void onSuccess();

    /** The reply was an error; by default the general error text is shown through onError(int). */
    public void onError(String message) {
        onError(R.string.a_temporary_server_error_has_occurred);
    }

    /** The reply was an error, as a string resource to show. */
    public void onError(int messageRes) {
    }
}
