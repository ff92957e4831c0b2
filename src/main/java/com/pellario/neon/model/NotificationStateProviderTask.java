/*
 * Lists the unanswered incoming contact invitations. It hands the work to an
 * UnacceptedInviteFilter built over the store's pending-contacts query.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

/**
 * The incoming contact invitations still waiting for an answer, which the user is notified of.
 */
final class NotificationStateProviderTask extends ItemListLoader<ContactInvite>
{
    final BbmdsModel model;
    private final UnacceptedInviteFilter unanswered;

    NotificationStateProviderTask(BbmdsModel model)
    {
        this.model = model;
        // The model must also be an EntityStore; otherwise this cast throws ClassCastException
        // when the object is built.
        unanswered = new UnacceptedInviteFilter(model, ((EntityStore) model).queryPendingContacts());
    }

    @Override
    public final boolean isPending()
            throws TaskException
    {
        // Pending follows the store's pending-contacts query, which is the same list the filter
        // reads.
        return ((EntityStore) model).queryPendingContacts().isPending();
    }

    @Override
    protected final List<ContactInvite> compute()
            throws TaskException
    {
        return unanswered.getList();
    }
}
