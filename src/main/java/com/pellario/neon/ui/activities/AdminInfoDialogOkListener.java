package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * Closes the dialog that tells what a group admin may do.
 */
final class AdminInfoDialogOkListener implements DialogInterface.OnClickListener {
    final GroupSettingsActivity activity;

    AdminInfoDialogOkListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
