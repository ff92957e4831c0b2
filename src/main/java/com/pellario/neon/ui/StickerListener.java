package com.pellario.neon.ui;

import com.pellario.neon.model.Sticker;

/**
 * Told which sticker was picked in an EmoticonInputPanel's sticker picker.
 */
public interface StickerListener {

    void onStickerSelected(Sticker sticker, int position);
}
