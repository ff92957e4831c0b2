/*
 * Turns the core's blocked-items query into one Invite per user. It keeps only contact invitations
 * and incoming or outgoing messages, and groups each user's records together.
 */
package com.pellario.neon.blocklist;

import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.ItemType;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The blocked invites: the user's blocked invitations and messages, one Invite per user, in the
 * order the core lists them.
 */
public final class BlockedInvitesLoader extends LazyList<Invite> {
    final BbmdsModel model;

    public BlockedInvitesLoader(BbmdsModel model) {
        this.model = model;
    }

    @Override
    protected List<Invite> compute() throws TaskException {
        // LinkedHashMap keeps users in the order they first appear. For example, the records
        // A-invite, B-message, A-message give [A with 2 records, B with 1].
        Map<String, Invite> invites = new LinkedHashMap<String, Invite>();
        for (BlockedUpdate update : model.queryUserBlockedItems().get()) {
            // Any other item type is skipped, and an empty query gives an empty list.
            if (update.type != ItemType.ContactInvitation && update.type != ItemType.IncomingMessage
                    && update.type != ItemType.OutgoingMessage) {
                continue;
            }
            Invite invite = invites.get(update.userUri);
            if (invite == null) {
                invite = new Invite(update.userUri);
                invites.put(update.userUri, invite);
            }
            invite.blockedUpdates.add(update);
        }
        return new ArrayList<Invite>(invites.values());
    }
}
