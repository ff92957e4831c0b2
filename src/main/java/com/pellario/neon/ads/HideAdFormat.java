/*
 * Ad formats reported as the context of a hide event; Unspecified's label is empty.
 */
package com.pellario.neon.ads;

public enum HideAdFormat
{
    Banner  ("Banner"),
    Interstitial ("Interstitial"),
    Unspecified ("");

    private final String label;

    HideAdFormat(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
