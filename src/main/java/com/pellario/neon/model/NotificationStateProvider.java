/*
 * Lists the blocked items that the core still holds. It reads the model's userBlockedItems query
 * and drops any record not confirmed to exist.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the user has blocked that the core still lists.
 */
final class NotificationStateProvider extends ItemListLoader<BlockedUpdate>
{
    final BbmdsModel model;

    NotificationStateProvider(BbmdsModel model)
    {
        this.model = model;
    }

    /**
     * This stays pending as long as the blocked-items query is pending, so callers can wait before
     * compute() reads that query.
     */
    @Override
    public final boolean isPending()
            throws TaskException
    {
        return model.queryUserBlockedItems().isPending();
    }

    @Override
    protected final List<BlockedUpdate> compute()
            throws TaskException
    {
        List<BlockedUpdate> blocked = new ArrayList<BlockedUpdate>();
        for (BlockedUpdate update : model.queryUserBlockedItems().get())
        {
            // Any record whose exists is not YES, such as one still MAYBE, is skipped.
            if (update.exists == TriState.YES)
            {
                blocked.add(update);
            }
        }
        return blocked;
    }
}
