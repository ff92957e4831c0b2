package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.store.model.Promotion;

/**
 * Opens the link of the promotion that the sticker shows.
 */
final class PromoClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;
    final Promotion promo;
    final String packId;

    /**
     * The promotion is fixed when the listener is built, so a listener made for one sticker keeps
     * opening that promotion's link, whatever the fragment shows later.
     */
    PromoClickListener(StickerDetailFragment fragment, Promotion promo, String packId) {
        this.fragment = fragment;
        this.promo = promo;
        this.packId = packId;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.openWebsite(fragment, promo.link);
    }
}
