/*
 * Ties the search action item's expand state to the lifetime of the search results activity.
 */
package com.pellario.neon.ui.activities;

import android.view.MenuItem;

/**
 * Expanding is always allowed. Collapsing closes the whole search screen.
 */
final class SearchMenuListener implements android.support.v4.view.MenuItemCompat.OnActionExpandListener
{

    final SearchResultsChannelsActivity activity;

    SearchMenuListener(SearchResultsChannelsActivity searchresultschannelsactivity)
    {
        activity = searchresultschannelsactivity;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuitem)
    {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuitem)
    {
        activity.finish();
        // Returning false blocks the collapse itself; the finishing activity takes the
        // still-expanded view with it.
        return false;
    }
}
