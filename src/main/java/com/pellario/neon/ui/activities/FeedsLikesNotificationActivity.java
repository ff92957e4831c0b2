/*
 * Lists like notifications grouped by feed item, in a RecyclerView with swipe-to-refresh and an
 * empty-state layout. A likes query capped at 1000 results backs two background tasks built with
 * this activity: refreshCallback yields a Long, and groupedCallback yields a map from key to like
 * lists that keeps insertion order. Each change reported by groupedCallback goes through
 * scheduleRefresh, which posts one RefreshLikesRunnable on a handler after cancelling any earlier
 * one that has not run, so a burst of changes collapses into a single refresh. applySort orders
 * feedNames by the newest like in each group, and onDestroy cancels the pending refresh, disposes
 * both tasks and releases the image loader.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.mod.libs.TAdInter;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FeedLike;
import com.pellario.neon.model.FeedLikeQuery;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FeedsLikesNotificationActivity extends BaseActivity {

    final FeedLikeQuery feedRequest = new FeedLikeQuery().limit(1000L);

    SwipeRefreshLayout refreshLayout;
    FrameLayout emptyLayout;

    TaskResult<FeedLike> feedsLoader;
    BaseListAdapter<FeedLike> feedsAdapter;
    ArrayList<String> feedNames;

    /**
     * Resolved in pixels at construction time, from the application's resources rather than the
     * activity's.
     */
    final int avatarSize = BbmApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.feeds_list_item_contact_title_avatar_size);
    ImageDisplayRequest imageLoader;

    /**
     * Holds the refresh that has not run yet. scheduleRefresh and onDestroy remove it from the
     * handler before clearing it.
     */
    volatile Runnable pendingRunnable;
    /**
     * Bound to the looper of the thread that constructs the activity, so each refresh runnable
     * runs on that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    RecyclerView feedsList;

    final BackgroundTask<Long> refreshCallback = new LatestAvatarLikeTimeTask(this);
    final BackgroundTask<LinkedHashMap<String, ArrayList<FeedLike>>> groupedCallback = new LikesNotificationLoader(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        new TAdInter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_details_activity);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.nav_channels_tab_notifications));

        emptyLayout = (FrameLayout) findViewById(R.id.likes_items_empty_layout);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.liked_feed_swipe_refresh_layout);
        // The refresh layout is optional in the inflated layout. Without it the list still loads.
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(Color.WHITE);
            refreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipRrefreshLayoutProgressBackgroundColor);
            refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
        }

        /* Create the layout Manager for the created view */
        final LinearLayoutManager likedFeedsLayoutManager = new LinearLayoutManager(this);
        likedFeedsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        feedsList = (RecyclerView) findViewById(R.id.liked_feeds_list);
        // Without the list view, onCreate stops here and leaves feedsLoader, imageLoader and
        // feedsAdapter null; onDestroy checks for null before releasing them.
        if (feedsList == null) {
            return;
        }

        feedsList.setLayoutManager(likedFeedsLayoutManager);
        feedsList.addOnScrollListener(new NotificationScrollListener(this));

        feedsLoader = ((EntityStore) BbmApplication.getAdsModel()).queryFeedLikes(feedRequest);

        final ImageOptions config = new ImageOptions();
        config.setCacheFraction(1.0f / 4.0f);

        imageLoader = (new ImageDisplayRequest(this, -1));
        imageLoader.fadeIn = false;
        imageLoader.setPlaceholder(R.drawable.default_sponsor_ad);
        imageLoader.setOptions(config);

        feedsAdapter = new LikesNotificationAdapter(this, this, feedsList);
        feedsList.setAdapter(feedsAdapter);
        // The rows are read again once the likes they were grouped from change.
        groupedCallback.addObserver(new Callback() {
            @Override
            public void onChanged() {
                scheduleRefresh(0);
            }
        });

    }

    /**
     * Replaces any queued refresh instead of adding another. If scheduleRefresh(0) is called twice
     * before the first runnable runs, only the second one executes. The delay is in milliseconds,
     * as for Handler.postDelayed.
     */
    protected final void scheduleRefresh(int delay) {

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }

        pendingRunnable = new RefreshLikesRunnable(this, (byte) 0);

        handler.postDelayed(pendingRunnable, delay);
    }

    /**
     * Orders the feed rows by their newest like, newest first.
     */
    final void applySort() {
        final LinkedHashMap<String, ArrayList<FeedLike>> groups = groupedCallback.get();
        if (feedNames == null || groups == null) {
            return;
        }
        java.util.Collections.sort(feedNames, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // The arguments are swapped, b before a, so larger timestamps sort first: groups
                // whose newest likes are 900 and 500 come out as 900, then 500. A name with no
                // group scores 0 and sorts last. Collections.sort is stable, so tied names keep
                // their previous order.
                return Long.compare(newestLike(groups.get(b)), newestLike(groups.get(a)));
            }
        });
    }

    private static long newestLike(ArrayList<FeedLike> likes) {
        // Starting at 0 means a null or empty list scores 0, and timestamps at or below 0 never
        // raise the result.
        long newest = 0;
        if (likes != null) {
            for (FeedLike like : likes) {
                newest = Math.max(newest, like.timestamp);
            }
        }
        return newest;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after super.onDestroy. The pending refresh is removed from the handler so
        // it cannot run after the activity is destroyed.
        super.onDestroy();
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        if (feedsAdapter != null) {
            feedsAdapter = null;
        }

        if (groupedCallback != null) {
            groupedCallback.dispose();
        }

        if (refreshCallback != null) {
            refreshCallback.dispose();
        }

        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
    }

}
