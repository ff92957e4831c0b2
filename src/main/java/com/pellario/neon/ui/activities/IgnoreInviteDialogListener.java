/*
 * Handles the positive button of the ignore-confirmation dialog that IgnoreInviteTask builds: it
 * sends a decline for the task activity's inviteId through the group service, then dismisses the
 * dialog and finishes the activity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.InvitationResponseType;
import com.pellario.neon.ui.dialogs.ConfirmDialog;

final class IgnoreInviteDialogListener implements DialogInterface.OnClickListener {
    final IgnoreInviteTask ignoreTask;
    final ConfirmDialog dialog;

    IgnoreInviteDialogListener(IgnoreInviteTask ignoreTask, ConfirmDialog dialog) {
        this.ignoreTask = ignoreTask;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogBox, int responseId) {
        Logger.log("handleInviteIgnore Dialog PositiveButton Clicked", ReceivedPendingGroupInviteActivity.class);
        // The dialog's send-response choice picks the decline type: when it is set the decline
        // goes out as DeclineSendResponse, otherwise as DeclineDontSendResponse.
        InvitationResponseType responseType = dialog.isSendResponse()
                ? InvitationResponseType.DeclineSendResponse
                : InvitationResponseType.DeclineDontSendResponse;
        ((GroupService) ignoreTask.activity.repository.groupRepository).send(GroupDefaults.createGlobal(ignoreTask.activity.inviteId, responseType));

        dialog.dismiss();
        ignoreTask.activity.finish();
    }
}
