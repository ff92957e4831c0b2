/*
 * Refreshes the likes notification screen. It re-sorts, shows the empty layout when feedNames is
 * empty, stops the refresh spinner, and notifies the adapter.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class RefreshLikesRunnable implements Runnable {
    final FeedsLikesNotificationActivity activity;

    private RefreshLikesRunnable(FeedsLikesNotificationActivity feedsLikesNotificationActivity) {
        this.activity = feedsLikesNotificationActivity;
    }

    RefreshLikesRunnable(FeedsLikesNotificationActivity feedsLikesNotificationActivity, byte b) {
        this(feedsLikesNotificationActivity);
    }

    @Override
    public final void run() {
        // applySort runs before the null checks, so it runs even when the views are not yet set.
        this.activity.applySort();
        if (this.activity.feedsList != null && this.activity.feedsAdapter != null && this.activity.emptyLayout != null && this.activity.refreshLayout != null) {
            this.activity.emptyLayout.setVisibility(this.activity.feedNames.isEmpty() ? View.VISIBLE : View.GONE);
            // The spinner is stopped even on a pass that only reschedules itself.
            this.activity.refreshLayout.setRefreshing(false);
            // While feedsList.isComputingLayout() is true, the adapter is left alone and the refresh is scheduled
            // again with 50.
            if (this.activity.feedsList.isComputingLayout()) {
                this.activity.scheduleRefresh(50);
            } else {
                this.activity.feedsAdapter.notifyDataSetChanged();
            }
        }
    }
}
