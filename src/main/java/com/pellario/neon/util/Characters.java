package com.pellario.neon.util;

import java.util.Locale;

/**
 * Index letters of names.
 */
public final class Characters {

    private Characters() {
    }

    /** The upper-case first character of the trimmed name, kept whole when it is a surrogate pair; "" for none. */
    public static String firstChar(String name) {
        if (name == null) {
            return "";
        }
        final String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        return trimmed.substring(0, Character.charCount(trimmed.codePointAt(0))).toUpperCase(Locale.getDefault());
    }
}
