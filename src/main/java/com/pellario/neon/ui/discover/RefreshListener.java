package com.pellario.neon.ui.discover;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the feeds list down reloads the feeds at once and clears the new-update flags.
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UpdatesFragment fragment;

    RefreshListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        UpdatesFragment.refreshFeeds(fragment, 0L, true, true, true);
    }
}
