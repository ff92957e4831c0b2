/*
 * Network type attached to post ad requests through RequestPostAdEvent.setConnectionType;
 * Unspecified maps to an empty label.
 */
package com.pellario.neon.ads;

public enum PostConnectionType
{
    Wifi ("Wifi"),
    Cellular ("Cellular"),
    Other ("Other"),
    Unspecified ("");

    private final String label;

    PostConnectionType(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
