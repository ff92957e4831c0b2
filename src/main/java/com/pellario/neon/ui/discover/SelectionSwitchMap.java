package com.pellario.neon.ui.discover;

/**
 * What each entry of the store's selection menu does, by entry - 1: 1 selects all, 2 clears.
 */
final class SelectionSwitchMap {
    static final int[] selection = {1, 2};

    private SelectionSwitchMap() {
    }
}
