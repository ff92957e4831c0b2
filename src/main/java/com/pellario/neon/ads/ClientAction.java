/*
 * Client-side ad actions, used as the action label in client ad tracking events.
 */
package com.pellario.neon.ads;

public enum ClientAction {
    Inserted("Inserted"),
    Unspecified("");

    private final String label;

    ClientAction(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
