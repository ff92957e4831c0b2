/*
 * Starts buying one pack from a StoreFragment, either as a Google Play subscription or through
 * carrier billing. It logs which billing provider was used, then updates the buy button and the
 * loading indicator. Nothing happens when the owner has no purchaseListener.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.analytics.BillingProvider;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.action.Executable;

final class PurchaseAction implements Executable {

    final StoreFragment owner;
    final String productId;
    final String packId;
    final String carrierId;
    final boolean subscription;

    PurchaseAction(StoreFragment owner, String packId, boolean subscription, String googleProductId, String carrierId) {
        this.owner = owner;
        this.packId = packId;
        this.subscription = subscription;
        this.productId = googleProductId;
        this.carrierId = carrierId;
    }

    @Override
    public void execute() {
        if (owner.purchaseListener != null) {
            boolean success;
            // currentPackId is set before the purchase starts, whether or not starting succeeds.
            owner.currentPackId = packId;
            if (subscription) {
                // success holds the inverse of startPurchase's return value. That same value then
                // sets both the buy button's enabled state and the listener's loading state.
                success = !owner.paymentController.startPurchase(owner.getActivity(), owner.purchaseSettings, packId, productId, "subs");
                BbmApplication.getEventTracker().track(BillingProvider.GooglePlay, null, null, productId, packId);
            } else {
                // The carrier path passes the carrier's id and carrierId ahead of the product and
                // pack ids, and the tracking call below logs the same ids.
                success = !owner.paymentController.startPurchase(owner.getActivity(), owner.purchaseSettings, owner.carrier.getId(), carrierId, productId, packId);
                BbmApplication.getEventTracker().track(BillingProvider.CarrierBilling, owner.carrier.getId(), carrierId, productId, packId);
            }
            owner.buyButton.setEnabled(success);
            owner.purchaseListener.setLoading(success);
        }
    }
}
