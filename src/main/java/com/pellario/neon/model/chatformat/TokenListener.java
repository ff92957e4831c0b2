package com.pellario.neon.model.chatformat;

/** Hears the access token that the core hands to a page that asked for one. */
public interface TokenListener {
    void onTokenReceived(String token);
}
