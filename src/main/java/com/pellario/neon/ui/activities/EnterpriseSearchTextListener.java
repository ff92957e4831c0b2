/*
 * Debounces typing in the search box: each non-empty query posts a search one second later on the
 * main handler, and an empty query cancels it and clears the results.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.SearchView;

import android.view.View;
import com.pellario.neon.Logger;

final class EnterpriseSearchTextListener
    implements SearchView.OnQueryTextListener
{

    final EnterpriseContactSearchActivity activity;

    EnterpriseSearchTextListener(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String s)
    {
        // Returning false leaves submit handling to the SearchView itself, so searches start only
        // from text changes.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String s)
    {
        if(s.length() > 0)
        {
            EnterpriseContactSearchActivity.showTransparentLookupView(activity);
            // A query typed within a second of the previous one replaces the pending search
            if(activity.timestamp + 1000L > System.currentTimeMillis())
            {
                Logger.log((new StringBuilder("Cancel search")).toString());
                activity.mainHandler.removeCallbacks(activity.pendingTask);
            }
            // Example: typing at 0 ms and again at 400 ms cancels the first search, and only the
            // 400 ms query runs, at 1400 ms. A gap of more than a second cancels nothing, since
            // the earlier search is already due.
            activity.timestamp = System.currentTimeMillis();
            activity.pendingTask = new EnterpriseDelayedSearchRunnable(this, s);
            activity.mainHandler.postDelayed(activity.pendingTask, 1000L);
        } else
        {
            // Emptying the query cancels the pending search, resets the session and hides the
            // results.
            activity.mainHandler.removeCallbacks(activity.pendingTask);
            activity.searchSession.reset();
            activity.resultsList.setVisibility(View.GONE);
        }
        return true;
    }
}
