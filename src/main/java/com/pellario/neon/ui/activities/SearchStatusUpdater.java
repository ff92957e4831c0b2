/*
 * Updates the search status text from the directory search session. On DONE it hides the lookup
 * indicator and shows a "more results" notice when the session reports more total hits than it
 * returned, or a no-result notice when the contact source list is empty. On FAILED it hands off to
 * the activity's failure display; with no sessionTracker, or in any other state, nothing changes.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.directory.SearchSession;

final class SearchStatusUpdater extends BackgroundTask2 {

    /**
     * The parent activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * Prepares the status message during search.
     * @param activity The parent activity.
     */
    SearchStatusUpdater(TeamChatSetupActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        if (this.activity.sessionTracker != null) {
            // Only DONE and FAILED change anything; every other value leaves the screen as it is.
            switch (this.activity.sessionTracker.getState()) {
                case SearchSession.DONE:
                    // The indicator is hidden before either message is chosen, so it also goes
                    // away when neither message is shown.
                    this.activity.hideLookup();
                    int resultsTotal = this
                            .activity.sessionTracker.getList().size();
                    // For example, 25 items returned out of a total count of 40 gives the
                    // more-results notice; a total of 25 goes to the else branch.
                    boolean moreResults =
                            this.activity.sessionTracker.getTotalCount() > resultsTotal;

                    if (moreResults) {
                        this.activity.searchResultsEmpty
                                .setText(
                                        this.activity.getText(
                                                R.string.cloud_directory_search_more_results));
                        this.activity.getResources().getColor(
                                R.color.connection_status_background);
                        this.activity.searchResultsEmpty.setVisibility(View.VISIBLE);
                    } else {
                        // When the contact source still has items, the empty-results view is left
                        // as it was, with neither its text nor its visibility set here.
                        if (this.activity.contactSource.getList().size() == 0) {
                            this.activity.searchResultsEmpty.setText(
                                    this.activity.getText(
                                            R.string.in_app_search_screen_no_result));
                            this.activity
                                    .getResources().getColor(
                                    android.R.color.secondary_text_light);
                            this.activity.searchResultsEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case SearchSession.FAILED:
                    // FAILED is handed to showSearchFailed.
                    TeamChatSetupActivity.showSearchFailed(this.activity);
                    break;
                default:
                    break;
            }
        }
    }
}
