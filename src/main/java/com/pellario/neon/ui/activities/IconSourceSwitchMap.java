package com.pellario.neon.ui.activities;

// Maps each icon source type to its case in IconSourceClickListener.
final class IconSourceSwitchMap
{
    /**
     * Indexed by type minus one. Entries left unassigned stay 0 and reach the default case.
     */
    static final int[] CASES = new int[IconSourceType.values().length];

    static {
        try {
            CASES[IconSourceType.PICK_IMAGE - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[IconSourceType.DEFAULT_ICON - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
