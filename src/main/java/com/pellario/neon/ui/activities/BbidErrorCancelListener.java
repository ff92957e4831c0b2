/*
 * Handles cancellation of the error dialog on a BbidErrorActivity: it calls
 * BbidErrorActivity.clearErrorDialog for that activity and then finishes it, so cancelling the
 * dialog also closes the screen.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class BbidErrorCancelListener implements DialogInterface.OnCancelListener {
    final BbidErrorActivity activity;

    BbidErrorCancelListener(BbidErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        BbidErrorActivity.clearErrorDialog(activity);
        activity.finish();
    }
}
