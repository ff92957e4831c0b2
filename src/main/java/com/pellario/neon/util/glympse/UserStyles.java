package com.pellario.neon.util.glympse;

import android.graphics.Color;

import com.glympse.android.api.GUser;

/**
 * How a person of a live-location share is shown in the user selector: a name and an avatar colour.
 */
public final class UserStyles {

    private UserStyles() {
    }

    /** The location service tells no names, so the selector's own name for the person is shown. */
    public static String getDisplayName(GUser user, String fallbackName) {
        return fallbackName == null ? "" : fallbackName;
    }

    /**
     * A colour of the theme's palette chosen by the name, so a person keeps one colour; grey with no
     * palette.
     */
    public static int getColor(GUser user, String displayName, int[] theme) {
        if (theme == null || theme.length == 0) {
            return Color.GRAY;
        }
        final int hash = displayName == null ? 0 : displayName.hashCode();
        return theme[(hash & Integer.MAX_VALUE) % theme.length];
    }
}
