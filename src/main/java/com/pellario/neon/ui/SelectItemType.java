package com.pellario.neon.ui;

/**
 * What a picked row stands for: a user, a group or a channel. The values start at 1.
 */
final class SelectItemType {

    static final int USER = 1;
    static final int GROUP = 2;
    static final int CHANNEL = 3;

    private static final int[] VALUES = {USER, GROUP, CHANNEL};

    private SelectItemType() {
    }

    static int[] values() {
        return VALUES.clone();
    }
}
