/*
 * Updates the activity's canInvite flag in the background from the loaded group; admins and owners
 * may invite.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class MembershipRefreshTask extends BackgroundTask2 {
    final GroupParticipantDetailsActivity activity;

    MembershipRefreshTask(GroupParticipantDetailsActivity groupParticipantDetailsActivity) {
        super((byte) 0);
        this.activity = groupParticipantDetailsActivity;
    }

    @Override // com.pellario.neon.tasks.BackgroundTask2
    protected final void execute() throws TaskException {
        Group group = this.activity.groupInfo.getResult();
        // Nothing changes until the group has loaded and the user is a member.
        if (group == null || group.member != TriState.YES) {
            return;
        }
        boolean canInvite = group.isAdmin || group.isOwner;
        // The menu is rebuilt only when the flag changes. For example, a member who becomes admin
        // flips canInvite to true and the options are rebuilt once.
        if (this.activity.canInvite != canInvite) {
            this.activity.canInvite = canInvite;
            this.activity.invalidateOptionsMenu();
        }
    }
}
