package com.pellario.neon.ui.activities;

/**
 * The two time pickers of an office-hours day row.
 */
final class PickerType {
    static final int START = 0;
    static final int END = 1;

    private PickerType() {
    }
}
