/*
 * Ad actions reported in track events as the action label, from rendering and viewing through
 * opening, browsing and insertion; Unspecified's label is empty.
 */
package com.pellario.neon.ads;

/**
 * Ad actions to track
 */
public enum TrackAction
{
    Rendered         ("Rendered"),
    Viewed           ("Viewed"),
    Opened           ("Opened"),
    Browsed          ("Browsed"),
    LoadedAndRemovable("LoadedAndRemovable"),
    Inserted         ("Inserted"),
    Unspecified      ("");

    private final String label;

    TrackAction(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
