/*
 * Submit handler for the security-question dialog that GroupInviteCheckTask builds. On click it
 * sends an Accept response for the activity's invite carrying the answer typed into the dialog,
 * then dismisses the dialog and finishes the activity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.InvitationResponseType;
import com.pellario.neon.ui.dialogs.FileEntry;

final class GroupInviteAcceptListener
implements DialogInterface.OnClickListener {
    final FileEntry dialog;
    final GroupInviteCheckTask owner;

    GroupInviteAcceptListener(GroupInviteCheckTask groupInviteCheckTask, FileEntry fileEntry) {
        this.owner = groupInviteCheckTask;
        this.dialog = fileEntry;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Logger.log("mAcceptGroupInviteMonitor Dialog RightButton Clicked", ReceivedPendingGroupInviteActivity.class);
        ((GroupService) this.owner.activity.repository.groupRepository).send(GroupDefaults.createGlobal(this.owner.activity.inviteId, InvitationResponseType.Accept).withSecurityResponse(this.dialog.getText()));
        dialogInterface.dismiss();
        // The invite screen closes right after the send, without waiting on any reply here.
        this.owner.activity.finish();
    }
}
