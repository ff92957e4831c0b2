/*
 * When the contact-list access prompt dialog is dismissed, whether by a button, by cancel or by
 * code, it moves setup forward through the activity's advanceSetup.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;

final class ContactListAccessDismissListener implements DialogInterface.OnDismissListener {
    final ContactListAccessPromptActivity activity;

    ContactListAccessDismissListener(ContactListAccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.advanceSetup();
    }
}
