/*
 * Loads the user's subscriptions from the store's subscriptions query, and reports pending until
 * that query has loaded.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

/**
 * The user's subscriptions, as the core lists them.
 */
final class SubscriptionInfoProvider extends ItemListLoader<SubscriptionInfo>
{
    final BbmdsModel model;

    SubscriptionInfoProvider(BbmdsModel model)
    {
        this.model = model;
    }

    private TaskResult<SubscriptionInfo> source()
    {
        // Casts the model to EntityStore and asks for the query on each call, so isPending and
        // compute each look it up afresh.
        return ((EntityStore) model).querySubscriptions();
    }

    @Override
    public final boolean isPending()
            throws TaskException
    {
        return source().isPending();
    }

    @Override
    protected final List<SubscriptionInfo> compute()
            throws TaskException
    {
        return source().get();
    }
}
