package com.pellario.neon.ui.discover;

import com.pellario.neon.store.requests.StickerPackRequests;

/**
 * The store answered whether the user owns the sticker pack: an owned pack can be installed,
 * else the button offers it free or at the store's price.
 */
final class PurchaseStatusCallback implements StickerPackRequests.StatusCallback {
    final StickerDetailFragment fragment;

    PurchaseStatusCallback(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStatus(boolean owned) {
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
        fragment.stickerPack.ownedState.set(owned);
        if (owned) {
            StickerDetailFragment.setPurchaseState(fragment, PurchaseState.OWNED);
        } else if (StickerDetailFragment.isEligible(fragment.stickerPack, "x3x45")) {
            StickerDetailFragment.setPurchaseState(fragment, PurchaseState.FREE);
        } else {
            StickerDetailFragment.queryPrice(fragment, fragment.stickerPack.sku);
        }
    }

    @Override
    public final void onError() {
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
        fragment.buyButton.setEnabled(true);
    }
}
