/*
 * Runs when the payment prompt is cancelled. It clears the StoreFragment's buy-loading state and
 * tracks a back action against the app's id, so appItem must be set by then.
 */
package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.analytics.PaymentPromptAction;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener {

    final StoreFragment detailsFragment;

    PurchaseCancelListener(final StoreFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        StoreFragment.setBuyLoading(detailsFragment, false);
        BbmApplication.getEventTracker().track(detailsFragment.appItem.getId(), PaymentPromptAction.BackAction);
    }
}
