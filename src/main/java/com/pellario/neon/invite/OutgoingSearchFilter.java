/*
 * Keeps only those InviteFilter items whose matches() accepts the activity's current search query.
 */
package com.pellario.neon.invite;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class OutgoingSearchFilter extends FilteredList
{
    final InvitesActivity activity;

    OutgoingSearchFilter(InvitesActivity activity, DataSource dep)
    {
        super(dep);
        this.activity = activity;
    }

    @Override
    protected final boolean accept(Object obj) throws TaskException
    {
        InviteFilter filter = (InviteFilter) obj;
        // The query is read on every accept call, so filtering uses whatever the search box last
        // stored.
        String searchTerm = activity.searchQuery.getValue();
        return filter.matches(searchTerm);
    }
}
