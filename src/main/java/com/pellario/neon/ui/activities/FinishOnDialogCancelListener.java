/*
 * Finishes the owning OpenInBbmActivity whenever the dialog this is set on gets cancelled, so the
 * screen does not stay behind.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class FinishOnDialogCancelListener implements DialogInterface.OnCancelListener {

    final OpenInBbmActivity activity;

    FinishOnDialogCancelListener(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }

}
