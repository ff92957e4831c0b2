package com.pellario.neon.ui.activities;

/**
 * Maps a file sort mode, less one, to the comparison that FileSortComparator makes.
 */
final class FileSortSwitchMap {
    static final int[] VALUES = new int[FileSortOrder.values().length];

    static {
        VALUES[FileSortOrder.NAME - 1] = 1;
        VALUES[FileSortOrder.DATE - 1] = 2;
        VALUES[FileSortOrder.TYPE - 1] = 3;
        VALUES[FileSortOrder.SIZE - 1] = 4;
    }

    private FileSortSwitchMap() {
    }
}
