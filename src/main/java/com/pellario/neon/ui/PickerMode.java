package com.pellario.neon.ui;

/**
 * What the emoticon pane offers: emoticons only, emoticons and stickers, or stickers shown as
 * unavailable.
 */
public enum PickerMode {
    EMOTICONS,
    EMOTICONS_AND_STICKERS,
    STICKERS_DISABLED
}
