package com.pellario.neon.ui.selection;

/**
 * Told which entry of a selection menu the user picked, counted from 1.
 */
public interface SelectionListener {
    void onSelect(int i);
}
