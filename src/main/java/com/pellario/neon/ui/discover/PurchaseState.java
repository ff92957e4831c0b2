package com.pellario.neon.ui.discover;

/**
 * Where the buy button of a sticker pack stands. The values start at 1; PurchaseStateSwitchMap
 * gives the button's look for each.
 */
final class PurchaseState {
    /** The pack's status is being asked for. */
    static final int INITIAL = 1;
    /** Bought before, not on this device yet. */
    static final int OWNED = 2;
    /** Bought and installed. */
    static final int PURCHASED = 3;
    static final int FREE = 4;
    static final int UNAVAILABLE = 5;
    static final int PAID = 6;
    /** Nothing changes the button any more. */
    static final int FINAL = 7;

    private PurchaseState() {
    }
}
