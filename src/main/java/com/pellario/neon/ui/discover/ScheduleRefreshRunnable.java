package com.pellario.neon.ui.discover;

/**
 * Queues a feeds refresh on the UI thread; the spinner shows while it waits.
 */
final class ScheduleRefreshRunnable implements Runnable {
    final UpdatesFragment fragment;
    final boolean forceFullRefresh;

    ScheduleRefreshRunnable(UpdatesFragment fragment, boolean forceFullRefresh) {
        this.fragment = fragment;
        this.forceFullRefresh = forceFullRefresh;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            UpdatesFragment.refreshFeeds(fragment, 500L, false, forceFullRefresh, false);
        }
    }
}
