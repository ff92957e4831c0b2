package com.pellario.neon.ui.channel;

import android.app.Activity;

import com.pellario.neon.ui.requests.RequestCallback;

/**
 * Hears the core's reply to a channel subscribe request sent with a cookie: onSuccess, or
 * onError with the string resource that tells why.
 */
public abstract class SubscriptionResultHandler extends RequestCallback {
    protected final Activity activity;
    protected final String channelUri;
    protected final boolean subscribe;

    protected SubscriptionResultHandler(Activity activity, String channelUri, boolean subscribe) {
        this.activity = activity;
        this.channelUri = channelUri;
        this.subscribe = subscribe;
    }

    /** Starts listening for the reply carrying the cookie; call before the request is sent. */
    public void watch(String cookie, Object owner) {
        register(cookie, owner);
    }
}
