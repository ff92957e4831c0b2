/*
 * Wraps Objects.equals: true when both are null or a.equals(b) holds.
 */
package com.pellario.neon.util;

import java.util.Objects;

/**
 * Null-safe equality.
 */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
