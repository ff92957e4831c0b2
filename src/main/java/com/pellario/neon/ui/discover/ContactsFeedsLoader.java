/*
 * Builds the list for the CONTACTS update filter from contact updates alone and hands it to
 * UpdatesFragment.buildOutputList with UpdateType.CONTACTS.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.feed.StoreItem;
import com.pellario.neon.bali.ui.main.filter.UpdateType;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

final class ContactsFeedsLoader extends LazyList<StoreItem> {

    final UpdatesFragment feedsFragment;

    ContactsFeedsLoader(final UpdatesFragment feedsFragment) {
        this.feedsFragment = feedsFragment;
    }

    @Override
    protected final List<StoreItem> compute() throws TaskException {
        final String userId = BbmApplication.getModels().bbmdsModel.getUserUri();
        final String userName = BbmApplication.getInstance().getDisplayName();
        // When either the user URI or the display name is empty, an empty list is returned without
        // querying contacts.
        if (userId.isEmpty() || userName.isEmpty()) return new ArrayList<>();
        // result items to display in contacts feeds
        final ArrayList<StoreItem> items = new ArrayList<>();
        // The helper's missing-data flag is used directly as waitForData, since contacts are the
        // only source here.
        final boolean waitForData = UpdatesFragment.addContactUpdates(items);

        return UpdatesFragment.buildOutputList(feedsFragment, items, UpdateType.CONTACTS, waitForData);
    }
}
