/*
 * Background task that updates the search screen from the activity's searchResults. An error shows
 * its message and sets forceSearch, so the next search button press runs the search again. An
 * empty result shows the searching state. Otherwise the message bar is hidden and the result count
 * updated. Both non-error paths clear forceSearch.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class SearchRefreshTask extends BackgroundTask2
{

    final SearchResultsChannelsActivity activity;

    SearchRefreshTask(SearchResultsChannelsActivity searchresultschannelsactivity)
    {
        super((byte)0);
        activity = searchresultschannelsactivity;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        boolean isEmpty;
        isEmpty = activity.searchResults.isEmpty();
        // The error is checked before emptiness, so an empty result that carries an error shows
        // the error.
        if (activity.searchResults.hasError())
        {
            SearchResultsChannelsActivity.showError(activity, activity.searchResults.getError());
            activity.forceSearch = true;
            return;
        }
        if (isEmpty)
        {
            SearchResultsChannelsActivity.showSearching(activity);
            activity.forceSearch = false;
            return;
        } else
        {
            // The hidden message bar takes no space.
            activity.messageBar.setVisibility(View.GONE);
            SearchResultsChannelsActivity.updateResultCount(activity);
            activity.forceSearch = false;
            return;
        }
    }
}
