/*
 * Opt-out handler for the contact upload dialog. It records that the upload prompt and both pyk
 * screens were shown, turns upload off and hands the clicked dialog to the dismiss handler.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.pellario.neon.BbmApplication;

final class ContactUploadOptOutListener implements DialogInterface.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final DialogInterface.OnDismissListener dismissListener;

    ContactUploadOptOutListener(android.support.v7.app.AlertDialog dialog, DialogInterface.OnDismissListener dismissHandler) {
        this.dialog = dialog;
        this.dismissListener = dismissHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // BUTTON_NEGATIVE reopens the stored dialog; every other button opts out.
        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            this.dialog.show();
            return;
        }
        SharedPreferences.Editor edit = BbmApplication.getDefaultPreferences().edit();
        edit.putBoolean("has_shown_contact_upload", true);
        edit.putBoolean("icerberg_upload_allowed", false);
        // These are the same keys that PykAddFriendsClickListener and PykInviteClickListener set
        // to true.
        edit.putBoolean("has_shown_pyk_add", true);
        edit.putBoolean("has_shown_pyk_invite", true);
        // apply saves asynchronously, but the in-memory preferences hold the new values before the
        // dismiss handler runs.
        edit.apply();
        this.dismissListener.onDismiss(dialog);
    }
}
