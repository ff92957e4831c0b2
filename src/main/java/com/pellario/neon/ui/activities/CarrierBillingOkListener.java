/*
 * Dialog button handler that logs an Ok click, dismisses the dialog and ends billing through the
 * activity's finishBilling, the same steps CarrierBillingDismissListener takes.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class CarrierBillingOkListener implements DialogInterface.OnClickListener {
    final CarrierBillingActivity activity;

    CarrierBillingOkListener(final CarrierBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Logger.trace("Ok Button clicked", CarrierBillingActivity.class);
        dialog.dismiss();
        activity.finishBilling();
    }
}
