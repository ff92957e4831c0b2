/*
 * Passes the model's pending contacts query through unfiltered, so unlike InviteProvider it keeps
 * sent, ignored and answered invites too. isPending and compute each ask the query anew.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

/**
 * Every pending contact invitation, incoming and outgoing.
 */
final class InviteStateProvider extends ItemListLoader<ContactInvite>
{
    final BbmdsModel model;

    InviteStateProvider(BbmdsModel model)
    {
        this.model = model;
    }

    private TaskResult<ContactInvite> source()
    {
        // Requires the model to also be an EntityStore, or the cast throws ClassCastException.
        return ((EntityStore) model).queryPendingContacts();
    }

    @Override
    public final boolean isPending()
            throws TaskException
    {
        return source().isPending();
    }

    @Override
    protected final List<ContactInvite> compute()
            throws TaskException
    {
        return source().get();
    }
}
