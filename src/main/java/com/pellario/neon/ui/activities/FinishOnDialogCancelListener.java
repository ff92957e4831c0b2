package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * Cancelling the dialog closes the activity as well.
 */
final class FinishOnDialogCancelListener implements DialogInterface.OnCancelListener {

    final OpenInBbmActivity activity;

    FinishOnDialogCancelListener(OpenInBbmActivity paramOpenInBbmActivity) {
        this.activity = paramOpenInBbmActivity;
    }

    public final void onCancel(DialogInterface paramDialogInterface) {
        this.activity.finish();
    }

}
