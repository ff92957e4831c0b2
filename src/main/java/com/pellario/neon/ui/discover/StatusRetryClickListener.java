package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * Without a network the user asks again for the pack's status.
 */
final class StatusRetryClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;

    StatusRetryClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshPurchaseStatus();
    }
}
