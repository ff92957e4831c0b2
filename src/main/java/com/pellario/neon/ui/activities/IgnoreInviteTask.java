/*
 * Decides how to ignore a pending group invite once the invitation for the activity's inviteId has
 * been read. If the invitation exists and has a single sender and no members, it declines without
 * a response and finishes the activity. Otherwise it shows a confirmation dialog whose positive
 * button is handled by IgnoreInviteDialogListener, which sends the decline. The boolean result
 * tells the conditional task whether the invitation state has settled.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.group.InvitationResponseType;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.dialogs.ConfirmDialog;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

/**
 * Runs the ignore flow for the pending group invite identified by the activity's inviteId.
 */
final class IgnoreInviteTask extends ConditionalTask {

    final ReceivedPendingGroupInviteActivity activity;

    @Override
    protected final boolean attempt() throws TaskException {

        Invitation invitation = activity.repository.groupRepository.getInvitation(activity.inviteId);

        if (invitation.state == TriState.YES) {
            if (ProfileUtils.isSingleSender(invitation) && invitation.memberCount == 0) {
                // decline at once, without sending a response

                ((GroupService) activity.repository.groupRepository).send(GroupDefaults.createGlobal(activity.inviteId, InvitationResponseType.DeclineDontSendResponse));
                activity.finish();

            } else {
                // The inviter name is taken from what the activity's name view currently shows,
                // and the same name fills both the dialog message and the explanatory message.
                String name = activity.nameView.getText().toString();

                ConfirmDialog dialog = ConfirmDialog.newInstance();
                dialog.message = String.format(activity.getString(R.string.received_pending_group_invite_ignore), name);
                dialog.setTitle(R.string.send_decline_response);
                dialog.setMessage(String.format(activity.getString(R.string.contact_will_see_declined_invitation), name));
                dialog.setNegativeButton(R.string.cancel_narrowbutton);
                dialog.setPositiveButton(R.string.ok);

                // The listener keeps this task so it can reach the activity and inviteId when the
                // positive button is clicked.
                dialog.listener = new IgnoreInviteDialogListener(this, dialog);

                dialog.show(activity);
            }
        }

        // Returns true when the state is YES or NO, so a missing invitation also counts as
        // handled. For any other TriState value it returns false, and nothing else is done on that
        // attempt.
        return invitation.state == TriState.YES || invitation.state == TriState.NO;
    }

    IgnoreInviteTask(ReceivedPendingGroupInviteActivity activity) {
        this.activity = activity;
    }
}
