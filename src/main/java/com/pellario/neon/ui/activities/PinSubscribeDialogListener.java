/*
 * Dialog button handler that dismisses the dialog, submits a request built from the PIN to the
 * model as an entity store, and then finishes the subscription screen.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;

final class PinSubscribeDialogListener implements DialogInterface.OnClickListener {

    final CustomPinSubscriptionActivity activity;
    final String pin;

    PinSubscribeDialogListener(CustomPinSubscriptionActivity activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The shared-PIN text is broadcast to the feed before the activity finishes with result 90.
        dialog.dismiss();
        ((EntityStore) BbmApplication.getAdsModel())
                .submit(CallStateHolder.valueRequest(pin));
        // Finishing comes after the submit, so result 90 is returned only once the request has
        // been handed to the store.
        activity.finishWithResult(90);
    }

}
