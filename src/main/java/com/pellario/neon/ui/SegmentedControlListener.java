package com.pellario.neon.ui;

/**
 * Told which option of a {@link SegmentedControl} the user picked.
 */
public interface SegmentedControlListener {
    void onOptionSelected(int index);
}
