package com.pellario.neon.ui.views;

/**
 * The icon the message options button shows.
 */
public enum IconType {
    NONE,
    SETTINGS,
    TIMEBOMB,
    PRIORITY
}
