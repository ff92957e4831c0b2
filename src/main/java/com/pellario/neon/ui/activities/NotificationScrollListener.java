/*
 * On every scroll event, reads the feeds list's layout manager and switches the activity's refresh
 * layout on or off. The RecyclerView passed to the callback is not used; the activity's feedsList
 * is read instead.
 */
package com.pellario.neon.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class NotificationScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final FeedsLikesNotificationActivity activity;

    NotificationScrollListener(FeedsLikesNotificationActivity feedsLikesNotificationActivity) {
        this.activity = feedsLikesNotificationActivity;
    }

    // Pull-to-refresh is only enabled while the list shows its first item.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean atTop = false;
        RecyclerView.LayoutManager layoutManager = this.activity.feedsList.getLayoutManager();
        SwipeRefreshLayout refreshLayout = this.activity.refreshLayout;
        // A missing layout manager, or any layout manager other than a LinearLayoutManager, leaves
        // atTop false and disables refreshing.
        if (layoutManager != null && (layoutManager instanceof LinearLayoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // findFirstCompletelyVisibleItemPosition returns -1 (NO_POSITION) when no item is
            // fully visible, as with an empty list, and that case also counts as the top.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                atTop = true;
            }
        }
        refreshLayout.setEnabled(atTop);
    }
}
