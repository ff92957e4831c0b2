/*
 * Connects the toolbar search field to SearchResultsChannelsActivity.runSearch, passing the
 * submitted text untrimmed.
 */
package com.pellario.neon.ui.activities;

final class SearchQueryListener
    implements android.support.v7.widget.SearchView.OnQueryTextListener
{

    final SearchResultsChannelsActivity activity;

    SearchQueryListener(SearchResultsChannelsActivity searchresultschannelsactivity)
    {
        activity = searchresultschannelsactivity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query)
    {
        // Every submitted query starts a search. Text changes are ignored. Both return false.
        SearchResultsChannelsActivity.runSearch(activity, query);
        // Returning false lets the SearchView carry on with its default submit handling after the
        // search is started.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText)
    {
        return false;
    }
}
