package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * The price button buys the pack from the app store.
 */
final class PriceClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    PriceClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.startPurchase(fragment, true);
    }
}
