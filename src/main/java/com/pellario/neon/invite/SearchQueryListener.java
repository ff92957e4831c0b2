/*
 * Copies the search text into the activity's searchQuery on every change and on submit.
 */
package com.pellario.neon.invite;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener
{
    final InvitesActivity activity;

    SearchQueryListener(InvitesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query)
    {
        activity.searchQuery.setValue(query);
        // Returning false leaves SearchView its default handling of the event.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText)
    {
        activity.searchQuery.setValue(newText);
        return false;
    }
}
