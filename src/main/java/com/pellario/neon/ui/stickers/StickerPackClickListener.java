package com.pellario.neon.ui.stickers;

import com.pellario.neon.store.model.ContentItem;

/**
 * Hears a tap on a sticker pack of a grid.
 */
public interface StickerPackClickListener {
    void onStickerPackClick(ContentItem pack, int position);
}
