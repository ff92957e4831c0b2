package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.SearchItem;

/**
 * Orders search results with TeamChatSetupActivity.compareContacts. The item source goes to the
 * base class.
 */
final class SearchResultComparator extends ItemComparatorBase {

    /**
     * The activity containing this comparator.
     */
    final TeamChatSetupActivity activity;

    /**
     * Sorts the list of search results.
     * @param activity The activity containing this comparator.
     * @param s The source of the items to sort.
     */
    SearchResultComparator(TeamChatSetupActivity activity, DataSource s) {
        super(s);
        this.activity = activity;
    }

    @Override
    public final int compare(Object object1, Object object2) throws TaskException {
        // Every item in the source must be a SearchItem, or these casts throw ClassCastException.
        SearchItem item1 = (SearchItem) object1;
        SearchItem item2 = (SearchItem) object2;
        return TeamChatSetupActivity.compareContacts(item1, item2);
    }
}
