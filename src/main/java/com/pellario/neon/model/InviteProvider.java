/*
 * Builds the list of invitations the user can still answer from the model's pending contacts
 * query, wrapping each kept ContactInvite in an Invite.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.invite.Invite;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * The incoming contact invitations that are still pending and not ignored.
 */
final class InviteProvider extends ItemListLoader<Invite>
{
    final BbmdsModel model;

    InviteProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    public final boolean isPending()
            throws TaskException
    {
        return ((EntityStore) model).queryPendingContacts().isPending();
    }

    @Override
    protected final List<Invite> compute()
            throws TaskException
    {
        List<Invite> invites = new ArrayList<Invite>();
        for (ContactInvite invite : ((EntityStore) model).queryPendingContacts().get())
        {
            // An invite is kept only when all three conditions hold: it came to the user, it was
            // not ignored, and its status is still Pending. Sent invites and answered ones drop
            // out.
            if (invite.incoming && !invite.isIgnored && invite.status == InviteStatus.Pending)
                invites.add(new Invite(invite));
        }
        return invites;
    }
}
