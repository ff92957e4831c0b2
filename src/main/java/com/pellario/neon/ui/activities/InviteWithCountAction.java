package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.ProfileUtils;

final class InviteWithCountAction implements ActionCallback {
    final GroupConversationActivity activity;
    final String contactId;

    InviteWithCountAction(GroupConversationActivity groupConversationActivity, String contactId) {
        this.activity = groupConversationActivity;
        this.contactId = contactId;
    }

    /**
     * The contact picker for the group, with its member count and member limit.
     * memberCountListener must already hold a value, because it is unboxed to int here.
     */
    @Override
    public final void onAction() {
        Group group = BbmApplication.getGroupRepository().getGroup(this.contactId);
        InviteManager.startBbmInvite(this.activity, this.contactId, group.name, this.activity.memberCountListener.get().intValue(), BbmApplication.getGroupRepository().getMaxMembers().getValue(), ProfileUtils.getInviteProfile(group));
    }
}
