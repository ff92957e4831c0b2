/*
 * Submits an accept request for the activity's pendingContactId when the dialog's accepting button
 * is clicked, using the text typed into the dialog as the security answer. It then dismisses the
 * dialog and finishes the activity, so the screen closes once the request has been handed to the
 * store.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.ui.dialogs.FileEntry;

final class AcceptInviteDialogListener implements DialogInterface.OnClickListener {

    final ReceivedPendingInviteActivity activity;
    final FileEntry dialog;

    AcceptInviteDialogListener(ReceivedPendingInviteActivity activity, FileEntry dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogBox, int responseId) {
        Logger.log("handleInviteAccept Dialog RightButton Clicked", ReceivedPendingInviteActivity.class);

        ((EntityStore) activity.repository).submit(CallStateHolder.contactInvitationAccept(activity.pendingContactId).withSecurityAnswer(dialog.getText()));
        dialogBox.dismiss();
        activity.finish();
    }
}
