/*
 * Handles cancelling of the contact-list access prompt dialog: it first has the activity clear its
 * stored dialog, then finishes that activity.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;

final class ContactListAccessCancelListener implements DialogInterface.OnCancelListener {
    final ContactListAccessPromptActivity activity;

    ContactListAccessCancelListener(ContactListAccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ContactListAccessPromptActivity.clearDialog(this.activity);
        this.activity.finish();
    }
}
