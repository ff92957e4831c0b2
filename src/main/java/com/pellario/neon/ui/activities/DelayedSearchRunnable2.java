package com.pellario.neon.ui.activities;

/**
 * Runs on mainHandler 500 ms after scheduling. The query is captured then, so each runnable
 * searches the text it was created with.
 */
final class DelayedSearchRunnable2 implements Runnable {

    /**
     * The listener that scheduled this search.
     */
    final SearchQueryListener2 parent;

    /**
     * The user's search text.
     */
    final String query;

    /**
     * Runs the delayed directory search.
     * @param parent The listener that scheduled this search.
     * @param filter The user's search text.
     */
    DelayedSearchRunnable2(SearchQueryListener2 parent, String filter) {
        this.parent = parent;
        this.query = filter;
    }

    @Override
    public final void run() {
        this.parent.activity.sessionTracker.search(
                this.query, false);
    }
}
