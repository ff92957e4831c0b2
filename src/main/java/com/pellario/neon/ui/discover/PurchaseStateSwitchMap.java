package com.pellario.neon.ui.discover;

/**
 * The button look of each purchase state, by state value - 1: 1 install, 2 loading, 3 installed,
 * 4 free, 5 not available, 6 price; FINAL leaves the button as it is.
 */
final class PurchaseStateSwitchMap {
    static final int[] CASES = {2, 1, 3, 4, 5, 6, 0};

    private PurchaseStateSwitchMap() {
    }
}
