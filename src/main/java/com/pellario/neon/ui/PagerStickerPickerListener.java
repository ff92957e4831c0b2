package com.pellario.neon.ui;

import com.pellario.neon.model.Sticker;

/**
 * Hands a sticker picked in the pager to the screen's listener.
 */
final class PagerStickerPickerListener implements StickerListener {

    final EmoticonInputPanel panel;

    PagerStickerPickerListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStickerSelected(Sticker sticker, int position) {
        if (panel.stickerPickerListener != null) {
            panel.stickerPickerListener.onStickerSelected(sticker, position);
        }
    }
}
