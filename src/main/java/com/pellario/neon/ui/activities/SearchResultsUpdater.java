/*
 * Background task that, when executed, reflects the search session's state on the screen, then
 * empties selectedUsers in every case, including when there is no session.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.directory.SearchSession;

final class SearchResultsUpdater extends BackgroundTask2
{

    final EnterpriseContactSearchActivity activity;

    SearchResultsUpdater(EnterpriseContactSearchActivity activity)
    {
        super((byte)0);
        this.activity = activity;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        if(activity.searchSession != null)
        {
            // Only the DONE and FAILED states change the screen. Other states leave the views as they are.
            switch(activity.searchSession.getState())
            {
            default:
                break;

            case SearchSession.DONE:
                activity.hideLookupView();
                // The count covers the results loaded so far; the session's total count may be
                // larger.
                int resultCount = activity.searchSession.getList().size();
                // With no results, the "no result" text replaces the list.
                if(resultCount == 0)
                {
                    activity.statusText.setText(activity.getText(R.string.in_app_search_screen_no_result));
                    activity.getResources().getColor(android.R.color.secondary_text_light);
                    activity.statusText.setVisibility(View.VISIBLE);
                    activity.resultsList.setVisibility(View.GONE);
                    // This break skips showResultCount, so an empty result shows no count.
                    break;
                } else
                if(activity.searchSession.getTotalCount() > resultCount)
                {
                    activity.statusText.setText(activity.getText(R.string.cloud_directory_search_more_results));
                    activity.getResources().getColor(R.color.connection_status_background);
                    activity.statusText.setVisibility(View.VISIBLE);
                } else
                {
                    activity.statusText.setVisibility(View.GONE);
                }
                // Reached only with at least one result.
                EnterpriseContactSearchActivity.showResultCount(activity, resultCount);
                break;

            case SearchSession.FAILED:
                // How the failure is shown is left to the activity's showSearchFailed.
                EnterpriseContactSearchActivity.showSearchFailed(activity);
                break;
            }
        }
        // Clearing runs after any state, so each update drops any earlier selection.
        activity.selectedUsers.clear();
    }
}
