/*
 * Handles the button press on the confirm dialog shown when leaving a private conversation. If the
 * dialog's checkbox is ticked, it stores the do-not-show-again setting, and it then finishes the
 * activity by the path that skips the prompt.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.dialogs.ConfirmDialog;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    final PrivateConversationActivity activity;
    final ConfirmDialog dialog;
    
    ConfirmDialogClickListener(final PrivateConversationActivity privateConversationActivity, final ConfirmDialog dialog) {
        this.activity = privateConversationActivity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The checkbox is read here, before the activity is finished, so the user's choice is
        // saved even though the screen is closing.
        if (this.dialog.isCheckboxChecked()) {
            BbmApplication.getSettings().setDoNotShowAgain();
        }
        PrivateConversationActivity.finishWithoutPrompt(this.activity);
    }
}
