package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.ProfileUtils;

final class InviteContactDetailsAction implements ActionCallback {
    final GroupConversationActivity activity;
    final String contactId;

    InviteContactDetailsAction(GroupConversationActivity groupConversationActivity, String contactId) {
        this.activity = groupConversationActivity;
        this.contactId = contactId;
    }

    /**
     * contactId is looked up as a group when the action fires. The PIN invite carries that group's name
     * and whether it is protected.
     */
    @Override
    public final void onAction() {
        Group group = BbmApplication.getGroupRepository().getGroup(this.contactId);
        InviteManager.startPinInvite(this.activity, this.contactId, group.name, ProfileUtils.getInviteProfile(group));
    }
}
