/*
 * Three kinds of store item: sticker, subscription and app.
 */
package com.pellario.neon.ui.discover;

public enum StoreItemType {
    STICKER,
    SUBSCRIPTION,
    APP
}
