package com.pellario.neon.util;

import java.util.Locale;

/**
 * Index letters of names.
 */
public final class Characters {

    private Characters() {
    }

    /** The upper-case first character of the trimmed name; a space for none. */
    public static char firstChar(String name) {
        if (name == null) {
            return ' ';
        }
        final String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return ' ';
        }
        return trimmed.substring(0, 1).toUpperCase(Locale.getDefault()).charAt(0);
    }
}
