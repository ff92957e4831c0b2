/*
 * Forwards a click on its view to StickerDetailFragment.closeStickerImage for the fragment given
 * at construction, and keeps no state of its own.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * Closes the large sticker image.
 */
final class CloseClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    CloseClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.closeStickerImage(fragment);
    }
}
