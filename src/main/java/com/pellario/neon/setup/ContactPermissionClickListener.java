/*
 * Click handler for the contact permission dialog. On Marshmallow or higher, the positive button
 * requests the READ_CONTACTS runtime permission. On older versions it saves consent in default
 * preferences, starts a check for unresolved contacts and calls the dismiss handler itself. Any
 * other button reopens the stored dialog.
 */
package com.pellario.neon.setup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.suggestions.SuggestionLoader;
import com.pellario.neon.util.ToastUtils;

final class ContactPermissionClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final DialogInterface.OnDismissListener dismissListener;
    final android.support.v7.app.AlertDialog dialog;

    ContactPermissionClickListener(Activity activity, DialogInterface.OnDismissListener dismissHandler, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.dismissListener = dismissHandler;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE. The negative and neutral buttons land here and
        // reopen the dialog held in the field, not the one passed in.
        if (which != -1) {
            this.dialog.show();
        } else if (ToastUtils.isMarshmallowOrHigher()) {
            // The activity's permission result callback receives request code 15. The dismiss
            // handler is not called on this path.
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_CONTACTS"}, 15);
        } else {
            // Versions before Marshmallow grant permissions at install, so consent is saved here
            // at once.
            SharedPreferences.Editor editPref = BbmApplication.getDefaultPreferences().edit();
            editPref.putBoolean("has_shown_contact_upload", true);
            editPref.putBoolean("icerberg_upload_allowed", true);
            editPref.apply();
            SuggestionLoader.hasUnresolvedContacts(BbmApplication.getAdsModel());
            // The clicked dialog, not the stored one, is passed to the dismiss handler.
            this.dismissListener.onDismiss(dialog);
        }
    }
}
