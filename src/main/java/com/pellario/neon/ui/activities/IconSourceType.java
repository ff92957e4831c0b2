package com.pellario.neon.ui.activities;

/**
 * Where a profile icon comes from, numbered from 1: a picked picture or a default icon.
 */
final class IconSourceType {
    static final int PICK_IMAGE = 1;
    static final int DEFAULT_ICON = 2;
    static final int PICTURE = PICK_IMAGE;
    static final int SAMPLE_PICTURE = DEFAULT_ICON;

    private IconSourceType() {
    }

    static int[] values() {
        return new int[] {PICK_IMAGE, DEFAULT_ICON};
    }
}
