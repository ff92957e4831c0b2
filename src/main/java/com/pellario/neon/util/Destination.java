/*
 * Integer constants for channel action targets, with values() giving all four in order.
 */
package com.pellario.neon.util;

/**
 * Where a channel action leads, numbered from 1.
 */
public final class Destination {
    public static final int WEBSITE = 1;
    public static final int EMAIL = 2;
    public static final int PHONE = 3;
    public static final int LOCATION = 4;

    private static final int[] VALUES = {WEBSITE, EMAIL, PHONE, LOCATION};

    private Destination() {
    }

    /**
     * Returns a copy, so callers cannot change the shared array.
     */
    public static int[] values() {
        return VALUES.clone();
    }
}
