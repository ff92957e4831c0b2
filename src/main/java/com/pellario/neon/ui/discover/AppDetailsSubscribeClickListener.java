package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.Logger;

final class AppDetailsSubscribeClickListener implements View.OnClickListener {

    final StoreFragment detailsFragment;

    AppDetailsSubscribeClickListener(final StoreFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public final void onClick(final View view) {
        Logger.trace("Subscribe Button clicked", StickerDetailFragment.class);
        // The button is disabled first, so a second click cannot start another validation.
        detailsFragment.buyButton.setEnabled(false);
        // Validates the stored purchase with the flag false, unlike the response path, which
        // passes true.
        StoreFragment.validatePurchase(detailsFragment, detailsFragment.purchase, false);
    }
}
