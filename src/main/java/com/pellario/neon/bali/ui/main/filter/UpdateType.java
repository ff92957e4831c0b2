package com.pellario.neon.bali.ui.main.filter;

/**
 * Which updates the feeds page shows: all of them, only the contacts' and groups', or only the
 * channels'.
 */
public enum UpdateType {
    ALL,
    CONTACTS,
    CHANNELS
}
