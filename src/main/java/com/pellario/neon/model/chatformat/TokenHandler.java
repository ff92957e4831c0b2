package com.pellario.neon.model.chatformat;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

/**
 * Hears the core's answer to a service web access token request ("serviceWebAccessToken",
 * {"token"}) and hands the token to the page waiting for it, if one is.
 */
public final class TokenHandler implements EventListener {
    public TokenListener listener;

    public TokenHandler(AppEnvironment protocol) {
        protocol.addListener(this);
    }

    @Override
    public void onEvent(EventMessage message) {
        TokenListener waiting = listener;
        if (waiting != null && "serviceWebAccessToken".equals(message.type) && message.data != null) {
            waiting.onTokenReceived(message.data.optString("token", null));
        }
    }

    @Override
    public void onReset() {
    }
}
