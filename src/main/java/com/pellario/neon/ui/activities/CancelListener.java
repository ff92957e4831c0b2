/*
 * Closes the owning OpenInBbmActivity when a dialog is cancelled, so backing out of the dialog
 * also ends that screen.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    private final OpenInBbmActivity activity;

    CancelListener(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
