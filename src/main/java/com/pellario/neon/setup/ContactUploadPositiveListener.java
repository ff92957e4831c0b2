/*
 * Accept handler for the contact upload dialog and the reverse of the negative listener.
 * BUTTON_POSITIVE turns upload on and asks SuggestionLoader to check the ads model for unresolved
 * contacts before setup continues.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.suggestions.SuggestionLoader;

final class ContactUploadPositiveListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnDismissListener dismissListener;
    final android.support.v7.app.AlertDialog dialog;

    ContactUploadPositiveListener(DialogInterface.OnDismissListener dismissHandler, android.support.v7.app.AlertDialog dialog) {
        this.dismissListener = dismissHandler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // BUTTON_POSITIVE: allow upload, persist with commit, then dismiss
        // so setup moves on. Any other button reopens the stored dialog.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            SharedPreferences.Editor edit = BbmApplication.getDefaultPreferences().edit();
            edit.putBoolean("icerberg_upload_allowed", true);
            edit.commit();
            // This runs after commit, so the saved upload flag is already true when the check
            // starts.
            SuggestionLoader.hasUnresolvedContacts(BbmApplication.getAdsModel());
            this.dismissListener.onDismiss(dialog);
            return;
        }
        // Showing the stored dialog again means a negative or neutral press never leaves the
        // prompt closed.
        this.dialog.show();
    }
}
