/*
 * Ad formats sent as the context of track events; toString gives the label, empty for Unspecified.
 */
package com.pellario.neon.ads;

/**
 * Ad format being tracked
 */
public enum TrackAdFormat
{
    Banner     ("Banner"),
    Interstitial ("Interstitial"),
    Unspecified ("");

    private final String label;

    TrackAdFormat(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
