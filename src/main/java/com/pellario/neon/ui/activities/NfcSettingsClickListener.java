package com.pellario.neon.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.pellario.neon.Logger;

/**
 * Dialog button that opens the system NFC settings screen.
 */
final class NfcSettingsClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity showing the dialog.
     */
    private final TapToInviteActivity activity;

    /**
     * The click listener for the NFC settings alert dialog box.
     * @param tapToInviteActivity The activity showing the dialog.
     */
    NfcSettingsClickListener(TapToInviteActivity tapToInviteActivity) {
        this.activity = tapToInviteActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Logger
                .userAction(
                        "NFC State dialog RigthButton Clicked",
                        TapToInviteActivity.class);
        // The dialog is dismissed first so it is not still open when the user returns from
        // settings.
        dialogInterface.dismiss();
        try {
            // On devices with no NFC settings screen this throws ActivityNotFoundException. It is
            // only logged, and the activity stays open.
            this.activity.startActivity(
                    new Intent("android.settings.NFC_SETTINGS"));
        } catch (ActivityNotFoundException exception) {
            Logger.exception(exception);
        }
    }
}
