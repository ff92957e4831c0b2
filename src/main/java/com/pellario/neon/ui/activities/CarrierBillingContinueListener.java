/*
 * Dialog button handler that logs the click, dismisses the dialog and then resumes the purchase
 * through CarrierBillingActivity.continuePurchase for the activity it was built with.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class CarrierBillingContinueListener implements DialogInterface.OnClickListener {
    final CarrierBillingActivity activity;

    CarrierBillingContinueListener(final CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Logger.trace("Continue Button clicked", CarrierBillingActivity.class);
        dialog.dismiss();
        CarrierBillingActivity.continuePurchase(activity);
    }
}
