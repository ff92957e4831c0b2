/*
 * Dialog button handler that dismisses the dialog and ends the PIN subscription screen with result
 * 91, the same code that the retry button returns.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class PinCancelDialogListener implements DialogInterface.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    PinCancelDialogListener(CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishWithResult(91);
    }

}
