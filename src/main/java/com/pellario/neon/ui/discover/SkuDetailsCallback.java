package com.pellario.neon.ui.discover;

import com.pellario.neon.store.BillingManager;

/**
 * The billing service gave the price of the pack's item: the buy button shows it; without one the
 * pack cannot be bought.
 */
final class SkuDetailsCallback implements BillingManager.SkuDetailsListener {
    final StickerDetailFragment fragment;
    final String sku;

    SkuDetailsCallback(StickerDetailFragment fragment, String sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    @Override
    public final void onSkuDetails(String price) {
        if (price == null) {
            StickerDetailFragment.setPurchaseState(fragment, PurchaseState.UNAVAILABLE);
            return;
        }
        fragment.price = price;
        if (fragment.buyButton != null) {
            fragment.buyButton.setText(price);
        }
        StickerDetailFragment.setPurchaseState(fragment, PurchaseState.PAID);
    }
}
