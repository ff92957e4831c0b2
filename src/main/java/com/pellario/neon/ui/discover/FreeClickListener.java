package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.store.billing.iab.StickerPurchase;

/**
 * The free button gets the pack without payment: the store checks the claim like a purchase.
 */
final class FreeClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    FreeClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.setPurchaseState(fragment, PurchaseState.INITIAL);
        StickerDetailFragment.submitPurchase(fragment,
                new StickerPurchase(fragment.stickerPack.getId(), fragment.stickerPack.sku), true, false);
    }
}
