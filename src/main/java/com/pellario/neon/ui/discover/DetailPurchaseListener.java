package com.pellario.neon.ui.discover;

import com.pellario.neon.store.billing.PurchaseListener;
import com.pellario.neon.store.billing.iab.StickerPurchase;
import com.pellario.neon.store.billing.model.Purchase;

/**
 * The app store's answer to a sticker pack purchase: a paid one is checked with the store, an
 * owned one (code 7) is restored, any other ends the attempt.
 */
final class DetailPurchaseListener implements PurchaseListener {
    final StickerDetailFragment fragment;

    DetailPurchaseListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(int responseCode, boolean success, Purchase purchase) {
        if (responseCode == 7) {
            StickerDetailFragment.submitPurchase(fragment,
                    new StickerPurchase(fragment.stickerPack.getId(), fragment.stickerPack.sku), false, true);
        } else if (success && purchase != null) {
            StickerPurchase stickerPurchase = purchase instanceof StickerPurchase
                    ? (StickerPurchase) purchase : new StickerPurchase(fragment.stickerPack.getId(), purchase.sku);
            StickerDetailFragment.submitPurchase(fragment, stickerPurchase, true, false);
        } else {
            StickerDetailFragment.handlePurchaseResult(fragment, false);
        }
    }
}
