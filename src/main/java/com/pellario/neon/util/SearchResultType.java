package com.pellario.neon.util;

/**
 * Whether a search result is a contact or a directory profile.
 */
public enum SearchResultType {
    CONTACT, PROFILE
}
