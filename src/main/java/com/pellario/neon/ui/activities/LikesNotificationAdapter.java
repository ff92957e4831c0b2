/*
 * Shows one row per feed item in the activity's grouped likes map, ordered by feedNames. Each
 * row's item is the first like of its group.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.model.FeedLike;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class LikesNotificationAdapter extends BaseListAdapter {
    final FeedsLikesNotificationActivity activity;

    public LikesNotificationAdapter(FeedsLikesNotificationActivity feedsLikesNotificationActivity, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = feedsLikesNotificationActivity;
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final long getItemId(int i) {
        FeedLike likeAt = getLikeAt(i);
        // Ids come from the first like's hashCode, so two groups whose first likes hash alike
        // share an id. The id is 0 when there is no grouped data.
        return likeAt != null ? (long) likeAt.hashCode() : 0;
    }

    @Override
    public final int getItemCount() {
        // The count is the map size while getLikeAt indexes feedNames, so the two must stay in
        // step. The loader sets feedNames from the map's keys.
        return this.activity.groupedCallback != null ? ((LinkedHashMap) this.activity.groupedCallback.get()).size() : 0;
    }

    @Override
    public final ItemBinder<FeedLike> createViewHolder(int i) {
        return new LikesNotificationViewHolder(this);
    }

    @Override
    public final Object getItem(int i) {
        return getLikeAt(i);
    }

    private FeedLike getLikeAt(int position) {
        // Returns null only when groupedCallback is null. Otherwise every name in feedNames is
        // expected to map to a non-empty group.
        return this.activity.groupedCallback != null ? (FeedLike) ((ArrayList) ((LinkedHashMap) this.activity.groupedCallback.get()).get(this.activity.feedNames.get(position))).get(0) : null;
    }
}
