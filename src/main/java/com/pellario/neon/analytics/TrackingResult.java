package com.pellario.neon.analytics;

/**
 * Outcome of a tracked purchase.
 */
public enum TrackingResult {
    True,
    False,
    Failed
}
