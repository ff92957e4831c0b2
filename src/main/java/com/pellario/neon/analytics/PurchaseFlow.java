package com.pellario.neon.analytics;

/**
 * How a sticker purchase was started.
 */
public enum PurchaseFlow {
    Store,
    Link,
    FullSticker
}
