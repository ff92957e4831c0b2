/*
 * Receives the result of an inventory query for a StoreFragment's app details. A failed result or
 * a null inventory clears appDetails.details, calls onInventoryFailed on the fragment and records
 * the response code in the analytics error state. Otherwise the returned inventory is stored on
 * appDetails. In either case the fragment's readyState is set to true last, so anything waiting on
 * it runs after the details or inventory have been updated.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.TrackingResult;
import com.pellario.neon.analytics.WebErrorState;
import com.pellario.neon.store.apps.AppDetails;
import com.pellario.neon.store.billing.model.Inventory;
import com.pellario.neon.store.billing.model.InventoryListener;
import com.pellario.neon.store.billing.model.InventoryResult;

final class InventoryResponseListener implements InventoryListener {

    final StoreFragment detailsFragment;
    final AppDetails appDetails;

    InventoryResponseListener(final StoreFragment detailsFragment, final AppDetails appDetails) {
        this.detailsFragment = detailsFragment;
        this.appDetails = appDetails;
    }

    @Override
    public final void onQueryFinished(final InventoryResult successful, final Inventory ignored, final Inventory update) {
        if (!successful.isSuccess() || update == null) {
            Logger.trace("AppDetails Error when querying inventory. " + successful);
            appDetails.details = null;
            StoreFragment.onInventoryFailed(detailsFragment);
            final AnalyticsTracker analyticsTracker = BbmApplication.getEventTracker();
            final TrackingResult errorDetail = TrackingResult.False;
            final int errorCode = successful.responseCode;
            final WebErrorState errorState = analyticsTracker.getErrorState();
            try {
                // A NullPointerException from these assignments is logged instead of propagated,
                // so readyState below is still set.
                errorState.errorMessage = errorDetail.toString();
                errorState.errorCode = errorCode;
            } catch (final NullPointerException ex) {
                Logger.logError(ex);
            }
        } else {
            appDetails.inventory = update;
        }
        detailsFragment.readyState.set(true);
    }
}
