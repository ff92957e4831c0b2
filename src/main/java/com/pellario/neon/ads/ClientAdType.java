package com.pellario.neon.ads;

/**
 * The kinds of native ad a client-side ad network hands back.
 */
public enum ClientAdType {
    ADMOB_NATIVE_CONTENT,
    ADMOB_NATIVE_APP_INSTALL,
    FACEBOOK_NATIVE_AD,
    ADMOB_BANNER
}
