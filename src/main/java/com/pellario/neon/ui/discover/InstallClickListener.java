package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.store.billing.iab.StickerPurchase;

/**
 * The install button restores a pack bought before: the store checks the purchase again.
 */
final class InstallClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    InstallClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.setPurchaseState(fragment, PurchaseState.INITIAL);
        StickerDetailFragment.submitPurchase(fragment,
                new StickerPurchase(fragment.stickerPack.getId(), fragment.stickerPack.sku), false, true);
    }
}
