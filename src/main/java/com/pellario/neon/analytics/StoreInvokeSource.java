package com.pellario.neon.analytics;

/**
 * Where the store was opened from.
 */
public enum StoreInvokeSource {
    Tab,
    ViewProfile,
    IntentFilter
}
