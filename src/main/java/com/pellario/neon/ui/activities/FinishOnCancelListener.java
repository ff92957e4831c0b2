/*
 * Closes the SendContactInfoToPartnerAppActivity whenever the dialog it is attached to is
 * cancelled, so backing out of that dialog also leaves the screen.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class FinishOnCancelListener implements android.content.DialogInterface.OnCancelListener {
    final SendContactInfoToPartnerAppActivity activity;

    FinishOnCancelListener(SendContactInfoToPartnerAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
