/*
 * Handles pull-to-refresh on the likes notification list. It resets the feed request, starts a new
 * likes query with it, and invalidates the grouped callback. Nothing happens when either the
 * request or the callback is missing.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;

final class NotificationRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final FeedsLikesNotificationActivity activity;

    NotificationRefreshListener(FeedsLikesNotificationActivity feedsLikesNotificationActivity) {
        this.activity = feedsLikesNotificationActivity;
    }

    @Override
    public final void onRefresh() {
        if (this.activity.feedRequest != null && this.activity.groupedCallback != null) {
            this.activity.feedRequest.reset();
            // feedsLoader is replaced before the invalidate call, so a grouping pass that runs
            // afterwards reads the new query.
            this.activity.feedsLoader = ((EntityStore) BbmApplication.getAdsModel()).queryFeedLikes(this.activity.feedRequest);
            this.activity.groupedCallback.invalidate();
        }
    }
}
