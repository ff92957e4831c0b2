package com.pellario.neon.analytics;

/**
 * Event names reported by calls.
 */
public enum EventType {
    CallRatingEvent
}
