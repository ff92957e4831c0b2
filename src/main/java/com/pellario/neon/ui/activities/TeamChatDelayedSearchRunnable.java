package com.pellario.neon.ui.activities;

/**
 * Runs on mainHandler 500 ms after scheduling. The query is captured then, so each runnable
 * searches the text it was created with.
 */
final class TeamChatDelayedSearchRunnable implements Runnable {

    /**
     * The listener that scheduled this search.
     */
    final TeamChatSearchQueryListener parent;

    /**
     * The user's search text.
     */
    final String query;

    /**
     * Runs the delayed directory search.
     * @param parent The listener that scheduled this search.
     * @param filter The user's search text.
     */
    TeamChatDelayedSearchRunnable(TeamChatSearchQueryListener parent, String filter) {
        this.parent = parent;
        this.query = filter;
    }

    @Override
    public final void run() {
        this.parent.activity.sessionTracker.search(
                this.query, false);
    }
}
