package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * The first layout with a width sizes the sticker grid from it; the listener then removes itself.
 */
final class DetailLayoutListener implements View.OnLayoutChangeListener {
    final StickerDetailFragment fragment;
    final View view;

    DetailLayoutListener(StickerDetailFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int width = right - left;
        if (width > 0) {
            view.removeOnLayoutChangeListener(this);
            StickerDetailFragment.updateGridDimensions(fragment, width);
            if (fragment.stickerPack != null) {
                fragment.loadGridThumbnails();
            }
        }
    }
}
