/*
 * Refreshes the pending group invite screen from the invitation for the activity's inviteId, after
 * first refreshing the sync task. When the invitation state is YES, it fills the title, inviter
 * name, PIN, message and date. It shows a status line chosen from the invitation state and picks
 * an avatar from the contact linked to the invitation's PIN. For any other state no view is
 * touched.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.group.InvitationState;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.InviteRecord;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

final class UpdateInviteViewsTask extends BackgroundTask2 {
    final ReceivedPendingGroupInviteActivity activity;

    UpdateInviteViewsTask(ReceivedPendingGroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() {

        BbmApplication.getModels().syncTask.refresh();
        Invitation invitation = activity.repository.groupRepository.getInvitation(activity.inviteId);
        if (invitation.state == TriState.YES) {

            ActionBar actionBar = activity.getDelegate().getSupportActionBar();
            // The support action bar can be null, in which case only the title is skipped and the
            // remaining views are still filled.
            if (actionBar != null) {
                actionBar.setTitle(String.format(activity.getResources().getString(R.string.pending_invite_group_title), invitation.groupName));
            }

            activity.nameView.setText(invitation.inviterName);
            activity.pinView.setText(String.format(activity.getResources().getString(R.string.received_pending_invite_pin), invitation.pin));

            String messageFormat;

            // The protected-group wording is used only for a passphrase invite that also has a
            // non-empty password; a passphrase invite with an empty password gets the plain
            // wording.
            if (ProfileUtils.isPassphraseInvite(invitation) && !TextUtils.isEmpty(invitation.password)) {
                messageFormat = activity.getResources().getString(R.string.pending_invite_protected_group_invites_you_to);
            } else {
                messageFormat = activity.getResources().getString(R.string.pending_invite_group_invites_you_to);
            }

            // Both message formats take the inviter name first and the group name second.
            activity.messageView.setText(String.format(messageFormat, invitation.inviterName, invitation.groupName));

            // The too-many-members status applies to every invite type, and when it matches, the
            // passphrase and no-invitation checks below are skipped.
            if (invitation.invitationState == InvitationState.FailedToJoinTooManyMembers) {
                activity.statusView.setVisibility(View.VISIBLE);
                activity.statusView.setText(activity.getResources().getString(R.string.pending_invite_group_too_many_members));
            } else {
                // The status view is only ever made visible here, never hidden, so a state that
                // matches no case leaves it as it was.
                if (ProfileUtils.isPassphraseInvite(invitation)) {

                    if (invitation.invitationState == InvitationState.FailedToJoinBadPassword) {
                        activity.statusView.setVisibility(View.VISIBLE);
                        activity.statusView.setText(ReceivedPendingGroupInviteActivity.getPassphraseStatus(activity, invitation));
                    } else if (invitation.invitationState == InvitationState.InvitationAcceptedWaitingForPasswordVerification) {
                        activity.statusView.setVisibility(View.VISIBLE);
                        activity.statusView.setText(activity.getResources().getString(R.string.verify_passphrase));
                    }

                    // A passphrase invite with no members shows the accept prompt and rebuilds the
                    // options menu whenever canAcceptInvite is true. This runs on every execution
                    // that meets the condition, whatever the status result above.
                    if (invitation.memberCount == 0 && activity.canAcceptInvite) {
                        activity.promptForAccept();
                        activity.invalidateOptionsMenu();
                    }
                } else {
                    if (invitation.invitationState == InvitationState.FailedToJoinNoInvitation) {
                        activity.statusView.setVisibility(View.VISIBLE);
                        activity.statusView.setText(String.format(activity.getResources().getString(R.string.pending_invite_group_no_invitation), invitation.inviterName));
                    } else if (invitation.invitationState == InvitationState.FailedToJoinBadPassword) {
                        activity.statusView.setVisibility(View.VISIBLE);
                        activity.statusView.setText(activity.getResources().getString(R.string.pending_invite_group_incorrect_answer));
                    }
                }
            }

            activity.dateView.setText(TimeFormatter.format(activity.activityContext, invitation.timestamp));

            // The avatar comes from the contact mapped to the invitation's PIN. The default avatar
            // is used when the mapping status is not YES or the mapped user does not exist.
            InviteRecord inviteRecord = activity.repository.bbmdsModel.getPinToUser(invitation.pin);

            if (inviteRecord.status == TriState.YES) {
                Contact contact = activity.repository.bbmdsModel.getUser(inviteRecord.userId);

                if (contact.exists == TriState.YES) {
                    activity.avatarView.setContent(contact);
                } else {
                    activity.avatarView.setContent(R.drawable.default_avatar);
                }
            } else {
                activity.avatarView.setContent(R.drawable.default_avatar);
            }
        }
    }
}
