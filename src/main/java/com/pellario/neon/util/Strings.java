package com.pellario.neon.util;

/**
 * Null-safe emptiness check for channel texts.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
