/*
 * Lists the ad tracking states a device can report; toString gives each label, and Unspecified's
 * label is empty.
 */
package com.pellario.neon.ads;

/**
 * Ad tracking status values
 */
public enum AdTrackingStatus
{
    Unavailable     ("Unavailable"),
    LimitAdTracking ("LimitAdTracking"),
    AllowAdTracking ("AllowAdTracking"),
    Unspecified     ("");

    private final String label;

    AdTrackingStatus(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
