/*
 * Finishes a purchase on the StoreFragment. It hides the progress bar and status view and removes
 * the pending timeoutRunnable, then branches on the Purchase outcome. Success calls
 * onPurchaseSucceeded with the stored flag and tracks the SKU and status as true.
 * INVALID_ALREADY_USED is passed to onPurchaseInvalid. Any other status clears buy-loading, shows
 * a generic billing error toast and tracks a failure.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.analytics.TrackingResult;
import com.pellario.neon.store.PurchaseCallback;
import com.pellario.neon.store.billing.model.Purchase;
import com.pellario.neon.store.billing.model.PurchaseStatus;
import com.pellario.neon.util.ToastUtils;

final class PurchaseCompletionCallback implements PurchaseCallback {

    final StoreFragment detailsFragment;
    final Purchase purchase;
    final Boolean flag;

    PurchaseCompletionCallback(final StoreFragment detailsFragment, final Purchase purchase, final Boolean flag) {
        this.detailsFragment = detailsFragment;
        this.purchase = purchase;
        this.flag = flag;
    }

    @Override
    public final void onComplete() {
        detailsFragment.progressBar.setVisibility(View.GONE);
        detailsFragment.statusView.setVisibility(View.GONE);
        // The timeout is removed before any branch runs, so it cannot fire after a result has
        // arrived.
        detailsFragment.handler.removeCallbacks(detailsFragment.timeoutRunnable);
        if (purchase.isSuccessful()) {
            StoreFragment.onPurchaseSucceeded(detailsFragment, flag);
            BbmApplication.getEventTracker().track(purchase.sku, purchase.status.toString(), TrackingResult.True);
        } else if (purchase.status == PurchaseStatus.INVALID_ALREADY_USED) {
            StoreFragment.onPurchaseInvalid(detailsFragment, purchase.status);
        } else {
            StoreFragment.setBuyLoading(detailsFragment, false);
            ToastUtils.show(R.string.store_generic_billing_error, R.string.shop_subscriptions);
            BbmApplication.getEventTracker().track(purchase.sku, purchase.status.toString(), TrackingResult.Failed);
        }
    }
}
