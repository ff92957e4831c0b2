/*
 * Handles the positive button of the ignore dialog for a pending contact invite. It submits a
 * delete request for the activity's pendingContactId, passing the dialog's checkbox as blockPin
 * and its send-response choice. It then dismisses the dialog and finishes the activity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.ui.dialogs.ConfirmDialog;

final class IgnorePendingInviteDialogListener implements DialogInterface.OnClickListener {

    final ReceivedPendingInviteActivity activity;
    final ConfirmDialog dialog;

    IgnorePendingInviteDialogListener(ReceivedPendingInviteActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogBox, int responseId) {
        Logger.log("handleInviteIgnore Dialog PositiveButton Clicked", ReceivedPendingInviteActivity.class);
        // Both choices are read before dismissing, then passed with the contact id to the delete request.
        boolean sendResponse = dialog.isSendResponse();
        boolean blockPin = dialog.isCheckboxChecked();
        ((EntityStore) activity.repository).submit(CallStateHolder.contactInvitationDelete(activity.pendingContactId, blockPin, sendResponse));
        // The request is submitted before the dialog is dismissed and the activity finished, so
        // closing the screen comes after the delete has been issued.
        dialog.dismiss();
        activity.finish();
    }
}
