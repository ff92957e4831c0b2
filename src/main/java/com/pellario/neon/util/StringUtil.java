package com.pellario.neon.util;

/**
 * The string checks that query and web parameters go through.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }

    /** A missing parameter becomes "", others are trimmed. */
    public static String normalize(String s) {
        return StringUtils.normalizeText(s);
    }
}
