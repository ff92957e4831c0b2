package com.pellario.neon.util;

/**
 * Whether a search item is a local contact or a cloud directory entry.
 */
public enum SearchItemType {
    CONTACT, CLOUD
}
