/*
 * Int codes for attach options; values() returns a copy so that VALUES itself stays unchanged.
 */
package com.pellario.neon.ui.activities;

final class AttachType {
    public static final int PICTURE = 1;
    private static final int[] VALUES = {PICTURE};

    public static int[] values() {
        return VALUES.clone();
    }
}
