/*
 * Invite action for a group: it creates a pending email invite keyed by a new UUID and registers
 * it with the repository client. It then sends a request for the group's invite code, tagged with
 * the same UUID.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.ui.invite.PendingEmailInvite;

import java.util.UUID;

final class SendUuidMessageAction implements ActionCallback {
    final GroupConversationActivity activity;
    final String groupId;

    SendUuidMessageAction(GroupConversationActivity groupConversationActivity, String groupId) {
        this.activity = groupConversationActivity;
        this.groupId = groupId;
    }

    @Override
    public final void onAction() {
        // A fresh UUID per tap ties this invite request to its own PendingEmailInvite.
        String uuid = UUID.randomUUID().toString();
        Group group = BbmApplication.getGroupRepository().getGroup(this.groupId);
        PendingEmailInvite handler = new PendingEmailInvite(this.activity, uuid, group);
        // The handler is registered before the request is sent, so a reply carrying this UUID
        // already has a handler waiting.
        BbmApplication.getModels().groupRepository.client.pendingInvites.add(handler);
        ((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.forCode(group.inviteCode).withId(uuid));
    }
}
