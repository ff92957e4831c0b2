/*
 * Adapts the activity's likedContacts list of user URIs to a RecyclerView with one view type,
 * binding each row through a new LikedContactViewHolder.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

final class LikedContactAdapter extends BaseListAdapter {
    final FeedsLikesContactDetailActivity activity;

    public LikedContactAdapter(FeedsLikesContactDetailActivity feedsLikesContactDetailActivity, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = feedsLikesContactDetailActivity;
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so an item's id changes whenever items before it are added or
        // removed.
        return (long) i;
    }

    @Override
    public final int getItemCount() {
        // The isEmpty check gives the same 0 that size() would. getItem below uses the same check
        // to return null for an empty list rather than indexing it.
        return this.activity.likedContacts.isEmpty() ? 0 : this.activity.likedContacts.size();
    }

    @Override
    public final ItemBinder<String> createViewHolder(int i) {
        return new LikedContactViewHolder(this);
    }

    @Override
    public final Object getItem(int i) {
        return this.activity.likedContacts.isEmpty() ? null : this.activity.likedContacts.get(i);
    }
}
