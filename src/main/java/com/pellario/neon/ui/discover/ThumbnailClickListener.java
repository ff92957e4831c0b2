package com.pellario.neon.ui.discover;

import android.view.View;
import android.widget.ImageView;

import com.pellario.neon.store.model.Sticker;

/**
 * A tap on a thumbnail of the pack's grid opens the sticker's large image, showing the thumbnail
 * while the large one loads.
 */
final class ThumbnailClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;
    final Sticker sticker;

    ThumbnailClickListener(StickerDetailFragment fragment, Sticker sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.showStickerImage(fragment, sticker.imageUrl, ((ImageView) view).getDrawable());
    }
}
