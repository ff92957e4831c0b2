/*
 * Finishes the owning OpenInBbmActivity whenever the dialog this is set on gets cancelled, so the
 * screen does not stay behind.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class FinishOnDialogCancelListenerAlt implements DialogInterface.OnCancelListener {

    final OpenInBbmActivity activity;

    FinishOnDialogCancelListenerAlt(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }

}
