/*
 * Search button handler. When the activity's forceSearch flag is set and a search view exists, it
 * reruns the search with the trimmed query. Otherwise it clears the flag and redraws the result
 * list. A TaskException from either path is caught and dropped, leaving the screen unchanged.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.tasks.TaskException;

final class SearchButtonClickListener implements View.OnClickListener {
    final SearchResultsChannelsActivity activity;

    SearchButtonClickListener(SearchResultsChannelsActivity searchresultschannelsactivity) {
        activity = searchresultschannelsactivity;
    }

    @Override
    public final void onClick(View view) {
        String query;
        try {
            if (activity.forceSearch && activity.searchView != null) {
                query = activity.searchView.getQuery().toString().trim();
                SearchResultsChannelsActivity.runSearch(activity, query);
            } else {
                activity.forceSearch = false;
                activity.searchAdapter.notifyDataSetChanged();
            }
        } catch (TaskException unused) {
        }
    }
}
