/*
 * Handles the response to a purchase attempt made from a StoreFragment. Response code 7 goes to
 * handleAlreadyOwned with the fragment's productSku. A success stores the purchase on the fragment
 * and starts validatePurchase. Any other failure clears buy-loading. The outcome is tracked
 * afterwards in all three cases.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.analytics.TrackingResult;
import com.pellario.neon.store.billing.PurchaseListener;
import com.pellario.neon.store.billing.model.Purchase;

final class PurchaseResponseListener implements PurchaseListener {

    final StoreFragment detailsFragment;

    PurchaseResponseListener(final StoreFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public final void onResponse(final int responseCode, final boolean success, final Purchase purchase) {
        Logger.debug("GOT RESPONSE FROM THE PURCHASE ATTEMPT");
        // The code check comes before the success check, so code 7 takes this branch even when
        // success is true. The tracking below still follows the success flag.
        if (responseCode == 7) {
            StoreFragment.handleAlreadyOwned(detailsFragment, detailsFragment.productSku);
        } else if (success) {
            if (purchase == null) Logger.debug("PURCHASE IS NULL");
            else Logger.debug("HERE IS THE PURCHASE calling validate %s", purchase);
            detailsFragment.purchase = purchase;
            // The purchase may be null here; it is stored and passed on to validation unchanged.
            StoreFragment.validatePurchase(detailsFragment, purchase, true);
        } else {
            StoreFragment.setBuyLoading(detailsFragment, false);
        }
        final TrackingResult purchaseResult = success ? TrackingResult.True : TrackingResult.Failed;
        BbmApplication.getEventTracker().track(purchaseResult);
    }
}
