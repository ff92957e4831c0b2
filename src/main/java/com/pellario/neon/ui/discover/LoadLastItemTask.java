/*
 * Marks recent feed updates as read up to the last item of the owner's shop-front list. It does
 * this by submitting MarkRecentUpdatesRead with that item's id to the entity store.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.model.MarkRecentUpdatesRead;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class LoadLastItemTask extends BackgroundTask2 {
    final UpdatesFragment owner;

    LoadLastItemTask(UpdatesFragment updatesFragment) {
        super((byte) 0);
        this.owner = updatesFragment;
    }

    @Override
    protected final void execute() throws TaskException {
        // The size check keeps an empty list from reaching get(count - 1); with no items, nothing
        // is submitted.
        int count = ((List) this.owner.appComponent.bbmdsModel.getShopFrontTrue().get()).size();
        if (count > 0) {
            List<FeedNotification> updates = (List) this.owner.appComponent.bbmdsModel.getShopFrontTrue().get();
            ((EntityStore) this.owner.appComponent.bbmdsModel).submit(new MarkRecentUpdatesRead(updates.get(count - 1).id));
        }
    }
}
