/*
 * Loads the recent updates by passing the model's recentUpdates query straight through: isPending
 * and compute both ask the same query and return its state and list unchanged.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

/**
 * The recent updates of the user's contacts.
 */
final class FeedNotificationProvider extends ItemListLoader<FeedNotification>
{
    final BbmdsModel model;

    FeedNotificationProvider(BbmdsModel model)
    {
        this.model = model;
    }

    private TaskResult<FeedNotification> source()
    {
        // The model must also be an EntityStore, or this cast throws ClassCastException.
        return ((EntityStore) model).queryRecentUpdates();
    }

    @Override
    public final boolean isPending()
            throws TaskException
    {
        return source().isPending();
    }

    @Override
    protected final List<FeedNotification> compute()
            throws TaskException
    {
        return source().get();
    }
}
