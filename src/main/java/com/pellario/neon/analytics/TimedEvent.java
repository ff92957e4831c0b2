package com.pellario.neon.analytics;

/**
 * Screens whose time on screen is tracked; the name is the key.
 */
public enum TimedEvent {
    TimeInGroupPhoto,
    TimeInRecentUpdatesTab
}
