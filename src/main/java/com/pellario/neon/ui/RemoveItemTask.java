/*
 * Task that removes the pack with the given id from the controller's adapter. It scans packs in
 * order, removes the first whose id matches, clears pendingRemoval and returns true. With no match
 * it returns false and leaves pendingRemoval set.
 */
package com.pellario.neon.ui;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.StickerPack;

final class RemoveItemTask
    extends ConditionalTask
{
    final ContactListController holder;
    final String itemId;

    RemoveItemTask(ContactListController holder, String itemId)
    {
        this.holder = holder;
        this.itemId = itemId;
    }

    @Override
    protected final boolean attempt()
        throws TaskException
    {
        boolean success = false;
        for ( int i = 0; i < holder.model.packs.size(); i++ ) {
            if ( holder.model.packs.get( i ).id.equals( itemId ) ) {
                holder.model.adapter.remove( i, true );
                holder.pendingRemoval = null;
                success = true;
                break;
            }
        }

        return success;
    }
}
