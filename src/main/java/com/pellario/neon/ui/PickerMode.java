package com.pellario.neon.ui;

/**
 * What the emoticon pane offers: emoticons only, emoticons and stickers, or stickers shown as
 * unavailable.
 */
public final class PickerMode {

    public static final int EMOTICONS = 0;
    public static final int EMOTICONS_AND_STICKERS = 1;
    public static final int STICKERS_DISABLED = 2;

    private PickerMode() {
    }
}
