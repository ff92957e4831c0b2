/*
 * Background task that shows the no-results view when the search results list is empty and hides
 * it otherwise.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class SearchEmptyStateUpdater extends BackgroundTask2 {
    final InAppSearchActivity activity;

    SearchEmptyStateUpdater(InAppSearchActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        if (activity.resultsSource.getList().isEmpty()) {
            activity.noResultsView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            activity.noResultsView.setVisibility(View.GONE);
        }
    }
}
