package com.pellario.neon.bali.ui.feed;

/**
 * What a row of the feeds list shows.
 */
public enum ListItemType {
    CONTACT,
    GROUP,
    CHANNEL,
    POPULAR_CHANNELS,
    AD,
    ADMOB_NATIVE_CONTENT,
    ADMOB_NATIVE_APP_INSTALL,
    ADMOB_BANNER,
    FACEBOOK_NATIVE_AD
}
