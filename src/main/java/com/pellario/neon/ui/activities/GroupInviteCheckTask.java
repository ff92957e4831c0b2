/*
 * Decides how to answer a pending group invite once its record is known. attempt looks up the
 * invitation by the activity's inviteId. If it exists and has no question, attempt sends Accept at
 * once; otherwise it shows a text-entry dialog whose submit button is wired to one of two
 * listeners that send the typed answer and finish the activity. When the invitation's existence is
 * not YES, attempt returns false and does nothing else.
 */
package com.pellario.neon.ui.activities;

import android.text.InputType;
import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.group.InvitationResponseType;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.dialogs.FileEntry;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class GroupInviteCheckTask
extends ConditionalTask {
    final ReceivedPendingGroupInviteActivity activity;

    GroupInviteCheckTask(ReceivedPendingGroupInviteActivity receivedPendingGroupInviteActivity) {
        this.activity = receivedPendingGroupInviteActivity;
    }

    @Override
    protected final boolean attempt() {
        Invitation invitation = this.activity.repository.groupRepository.getInvitation(this.activity.inviteId);
        boolean handled;
        // Any TriState other than YES falls to handled = false, so nothing is sent or shown.
        if (invitation.exists == TriState.YES) {
            // Without a question the invite is accepted right away
            if (TextUtils.isEmpty(invitation.question)) {
                ((GroupService) this.activity.repository.groupRepository).send(GroupDefaults.createGlobal(this.activity.inviteId, InvitationResponseType.Accept));
                this.activity.finish();
            } else {
                FileEntry dialog = FileEntry.newInstance();
                // Passphrase answers are uppercased by GroupInviteUppercaseAcceptListener, so the
                // case the user types does not matter there; ordinary questions are marked
                // case-sensitive and sent unchanged.
                if (ProfileUtils.isPassphraseInvite(invitation)) {
                    dialog.setTitle(R.string.submit_passphrase_title);
                    dialog.setMessage(ReceivedPendingGroupInviteActivity.getPassphrasePrompt(this.activity, invitation));
                    dialog.setHint(R.string.enter_passphrase_hint);
                    dialog.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    // Only the right button gets a listener in this task; the left Cancel button
                    // is given none here.
                    dialog.setLeftButton(R.string.cancel);
                    dialog.setRightButton(R.string.submit_passphrase);
                    dialog.rightButtonListener = new GroupInviteUppercaseAcceptListener(this, dialog);
                } else {
                    dialog.setTitle(R.string.dialog_invite_security_question_title);
                    dialog.setMessage(invitation.question);
                    dialog.setHint(R.string.dialog_invite_security_question_hint);
                    dialog.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    dialog.setCaseSensitive();
                    dialog.setLeftButton(R.string.cancel);
                    dialog.setRightButton(R.string.submit_passphrase);
                    dialog.rightButtonListener = new GroupInviteAcceptListener(this, dialog);
                }
                dialog.show(this.activity);
            }
            // true is returned as soon as the dialog is shown, before any answer is given, so
            // handled does not mean a response was sent.
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
