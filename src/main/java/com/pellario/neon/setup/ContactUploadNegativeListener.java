/*
 * Handles a button on the contact upload dialog. The positive button reopens the stored dialog.
 * Any other button turns upload off in default preferences and calls the dismiss handler so setup
 * can go on.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pellario.neon.BbmApplication;

final class ContactUploadNegativeListener implements DialogInterface.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final DialogInterface.OnDismissListener dismissListener;

    ContactUploadNegativeListener(android.support.v7.app.AlertDialog dialog, DialogInterface.OnDismissListener dismissHandler) {
        this.dialog = dialog;
        this.dismissListener = dismissHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            this.dialog.show();
            return;
        }
        SharedPreferences.Editor edit = BbmApplication.getDefaultPreferences().edit();
        edit.putBoolean("icerberg_upload_allowed", false);
        // commit writes synchronously, so the false flag is on disk before the dismiss handler
        // runs.
        edit.commit();
        this.dismissListener.onDismiss(dialog);
    }
}
