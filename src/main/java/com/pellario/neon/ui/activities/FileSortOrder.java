package com.pellario.neon.ui.activities;

/**
 * The file picker's sort modes, numbered from 1 in the order of the sort types list.
 */
final class FileSortOrder {
    static final int NAME = 1;
    static final int DATE = 2;
    static final int TYPE = 3;
    static final int SIZE = 4;
    static final int DEFAULT = NAME;

    private FileSortOrder() {
    }

    /** The modes by list position. */
    static int[] values() {
        return new int[] {NAME, DATE, TYPE, SIZE};
    }
}
