package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.ItemType;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * Once the blocked list is known, unblocks the contact invitations of the users that the invite
 * screen's PIN tags name, so that their answers are not dropped.
 */
final class UnblockContactsTask extends ConditionalTask {
    final InviteActivity activity;

    UnblockContactsTask(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        if (activity.blockedUpdates.isPending()) {
            return false;
        }
        List<String> userUris = new ArrayList<String>();
        for (BlockedUpdate update : activity.blockedUpdates.getResult()) {
            if (update.type == ItemType.ContactInvitation && InviteActivity.pendingTags != null) {
                for (VanityPin pinTag : InviteActivity.pendingTags) {
                    if (pinTag.url != null && update.userUri.toLowerCase().endsWith(pinTag.url.toLowerCase())) {
                        userUris.add(update.userUri);
                    }
                }
            }
        }
        InviteManager.removeBlockedUpdates(userUris, ItemType.ContactInvitation);
        return true;
    }
}
