/*
 * Builds, on a background task, a map from feed item id to the likes on that item, adding to a
 * cache that persists across runs until invalidate clears it. A run merges likes only once the
 * activity's feedsLoader exists and is not pending; it then publishes the map's keys as feedNames
 * and schedules a refresh. Otherwise the cache is returned as it stands. invalidate also clears
 * the new-notification flag, and dispose drops the cache, which compute recreates empty if it runs
 * again.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.FeedLike;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

final class LikesNotificationLoader extends BackgroundTask {
    final FeedsLikesNotificationActivity activity;
    /**
     * Insertion-ordered, so feedNames follows the order in which feed items were first seen.
     */
    private LinkedHashMap<String, ArrayList<FeedLike>> cachedValue = new LinkedHashMap();

    LikesNotificationLoader(FeedsLikesNotificationActivity feedsLikesNotificationActivity) {
        this.activity = feedsLikesNotificationActivity;
    }

    // Groups the likes by feed item id, one entry per liking user.
    @Override
    protected final Object compute() throws TaskException {
        if (this.cachedValue == null) {
            this.cachedValue = new LinkedHashMap();
        }
        if (!(this.activity.feedsLoader == null || this.activity.feedsLoader.isPending())) {
            for (FeedLike feedLike : this.activity.feedsLoader.get()) {
                // A like by the current user is skipped unless it is confirmed to exist. Likes by
                // other users pass whatever their exists state.
                if (feedLike.exists != TriState.YES && feedLike.userUri.equals(BbmApplication.getAdsModel().getUserUri())) {
                    continue;
                }
                FeedNotification notification = BbmApplication.getAdsModel().getRecentUpdate(feedLike.recentUpdateId);
                // The like is kept only if its notification exists or has at least one like.
                if (notification.exists == TriState.YES || notification.likeCount >= 1) {
                    // The first like of a new group is stored as given, while later likes in that
                    // group are stored as copies.
                    FeedLike feedLikeCopy = new FeedLike(feedLike);
                    if (!this.cachedValue.containsKey(feedLike.recentUpdateId)) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(feedLike);
                        this.cachedValue.put(feedLike.recentUpdateId, arrayList);
                    } else if (notification.likeCount < 0) {
                        this.cachedValue.remove(feedLike.recentUpdateId);
                    } else {
                        Iterator it = ((ArrayList) this.cachedValue.get(feedLike.recentUpdateId)).iterator();
                        // A user already in the group is not added again, so each group holds at
                        // most one like per user URI.
                        boolean alreadyListed = false;
                        while (true) {
                            if (it.hasNext()) {
                                if (((FeedLike) it.next()).userUri.equals(feedLike.userUri)) {
                                    alreadyListed = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!alreadyListed) {
                            ((ArrayList) this.cachedValue.get(feedLike.recentUpdateId)).add(feedLikeCopy);
                        }
                    }
                }
            }
            // feedNames is replaced with a fresh copy of the keys after every merge, so adapter
            // positions map to keys in insertion order.
            this.activity.feedNames = new ArrayList(this.cachedValue.keySet());
            this.activity.scheduleRefresh(0);
        }
        // The cache map itself is returned, not a copy.
        return this.cachedValue;
    }

    @Override
    public final void invalidate() {
        // The map is cleared rather than replaced, so the same instance stays in use.
        this.cachedValue.clear();
        BbmApplication.getModels().bbmdsModel.sendGlobalBoolean("hasNewFeedNotification", Boolean.valueOf(false));
        super.invalidate();
    }

    @Override
    public final void dispose() {
        this.cachedValue = null;
        super.dispose();
    }
}
