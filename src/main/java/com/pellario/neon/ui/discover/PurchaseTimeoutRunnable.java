package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * The store did not answer within the time allowed: the user is told that it takes longer, and
 * may press the button again.
 */
final class PurchaseTimeoutRunnable implements Runnable {
    final StickerDetailFragment fragment;

    PurchaseTimeoutRunnable(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && fragment.buyButton != null) {
            fragment.takingLongerView.setVisibility(View.VISIBLE);
            fragment.buyButton.setEnabled(true);
        }
    }
}
