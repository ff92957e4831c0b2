package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * The get button starts the pack's purchase through the store's product (not an in-app item).
 */
final class GetClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    GetClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.startPurchase(fragment, false);
    }
}
