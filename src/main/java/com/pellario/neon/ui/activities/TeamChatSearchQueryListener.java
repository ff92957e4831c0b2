package com.pellario.neon.ui.activities;

import android.widget.SearchView;

import com.pellario.neon.Logger;

final class TeamChatSearchQueryListener implements SearchView.OnQueryTextListener {

    /**
     * The activity containing this listener.
     */
    final TeamChatSetupActivity activity;

    /**
     * Starts a delayed directory search when the query text changes, cancelling a search
     * scheduled less than 500 ms before.
     * @param activity The activity containing this listener.
     */
    TeamChatSearchQueryListener(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        // Empty text schedules no search and calls showParticipants instead.
        if (s.length() > 0) {
            TeamChatSetupActivity.showTransparentLookup(this.activity);
            TeamChatSetupActivity.showSearchResults(
                    this.activity);


            // A search posted less than 500 ms ago is removed, so only the last change in a burst
            // searches. For example, changes at 0 ms and 300 ms give one search, at 800 ms.
            if (this.activity.lastQueryTime + 500 > System.currentTimeMillis()) {
                Logger.debug("Cancel search");
                this.activity.mainHandler.removeCallbacks(this.activity.pendingSearchTask);
            }

            this.activity.lastQueryTime = System.currentTimeMillis();

            this.activity.pendingSearchTask = new TeamChatDelayedSearchRunnable(
                    this, s);
            this.activity.mainHandler.postDelayed(this.activity.pendingSearchTask, 500);
        } else {
            if (this.activity.pendingSearchTask != null) {
                this.activity.mainHandler.removeCallbacks(this.activity.pendingSearchTask);
            }
            TeamChatSetupActivity.showParticipants(
                    this.activity);
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }
}
