package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * A tap on a large sticker image without a promotion closes it.
 */
final class DetailImageClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    DetailImageClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.closeStickerImage(fragment);
    }
}
