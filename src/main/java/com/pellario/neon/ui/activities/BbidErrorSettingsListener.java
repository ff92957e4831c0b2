/*
 * Handles taps on the error dialog's buttons. Every tap calls clearErrorDialog for the activity
 * and dismisses the dialog, and the second button also opens the system settings screen.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class BbidErrorSettingsListener implements DialogInterface.OnClickListener {
    final BbidErrorActivity activity;

    BbidErrorSettingsListener(BbidErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BbidErrorActivity.clearErrorDialog(activity);
        dialogInterface.dismiss();

        switch (which) {
            // BUTTON2 is the deprecated alias of BUTTON_NEGATIVE. Any other button only closes the
            // dialog.
            case DialogInterface.BUTTON2:
                activity.startActivity(new Intent("android.settings.SETTINGS"));
                break;
            default:
                break;
        }
    }
}
