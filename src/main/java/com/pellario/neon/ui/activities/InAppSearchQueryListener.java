/*
 * Search box listener that sends both submitted and changing query text to the activity's
 * updateQuery. The activity's answer is returned as whether the event was handled.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.SearchView;

final class InAppSearchQueryListener implements SearchView.OnQueryTextListener {
    final InAppSearchActivity activity;
    
    InAppSearchQueryListener(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        return activity.updateQuery(query);
    }

    @Override
    public final boolean onQueryTextChange(final String newText) {
        return activity.updateQuery(newText);
    }
}
