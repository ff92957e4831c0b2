package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * Cancelling this dialog also closes the activity.
 */
final class FinishOnDialogCancelListenerAlt implements DialogInterface.OnCancelListener {

    final OpenInBbmActivity activity;

    FinishOnDialogCancelListenerAlt(OpenInBbmActivity paramOpenInBbmActivity) {
        this.activity = paramOpenInBbmActivity;
    }

    public final void onCancel(DialogInterface paramDialogInterface) {
        this.activity.finish();
    }

}
