/*
 * Waits for the grid background's image load to end, whether it succeeded or failed, then sets the
 * fragment's usePlaceholder flag and, if a sticker pack is already present, loads the grid
 * thumbnails through the fragment.
 */
package com.pellario.neon.ui.discover;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the grid's background has loaded, or failed to, the sticker thumbnails go on it.
 */
final class GridBackgroundListener extends SimpleImageLoadingListener {
    final StickerDetailFragment fragment;

    GridBackgroundListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        showThumbnails();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        showThumbnails();
    }

    private void showThumbnails() {
        // The flag is set before loadGridThumbnails runs, so that call already sees it; success
        // and failure set it alike.
        fragment.usePlaceholder = true;
        // Without a pack the thumbnails wait; DetailLayoutListener also calls loadGridThumbnails
        // once the pack is set.
        if (fragment.stickerPack != null) {
            fragment.loadGridThumbnails();
        }
    }
}
