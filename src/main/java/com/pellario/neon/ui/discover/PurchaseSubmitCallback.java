package com.pellario.neon.ui.discover;

import com.pellario.neon.store.PurchaseCallback;
import com.pellario.neon.store.billing.iab.StickerPurchase;

/**
 * The store checked a sticker pack purchase: a valid one completes the purchase, any other ends
 * it as failed.
 */
final class PurchaseSubmitCallback implements PurchaseCallback {
    final StickerDetailFragment fragment;
    final StickerPurchase purchase;
    final boolean showNotification;

    PurchaseSubmitCallback(StickerDetailFragment fragment, StickerPurchase purchase, boolean showNotification) {
        this.fragment = fragment;
        this.purchase = purchase;
        this.showNotification = showNotification;
    }

    @Override
    public final void onComplete() {
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
        if (purchase.isSuccessful()) {
            StickerDetailFragment.onPurchaseCompleted(fragment, showNotification);
        } else {
            StickerDetailFragment.handlePurchaseResult(fragment, true);
        }
    }
}
