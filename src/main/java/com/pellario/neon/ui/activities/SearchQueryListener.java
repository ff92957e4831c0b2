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
    public final boolean onQueryTextSubmit(String s)
    {
        // Every string passed to a starts a search. b ignores its input. Both return false.
        SearchResultsChannelsActivity.runSearch(activity, s);
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String s)
    {
        return false;
    }
}
