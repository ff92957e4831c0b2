/*
 * Network type attached to chat list ad requests; toString yields the label, empty for
 * Unspecified.
 */
package com.pellario.neon.ads;

public enum ChatListConnectionType
{
    Wifi ("Wifi"),
    Cellular ("Cellular"),
    Other ("Other"),
    Unspecified ("");

    private final String label;

    ChatListConnectionType(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
