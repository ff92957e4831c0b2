/*
 * RecyclerView adapter over the activity's statusDetails list, with one view type and ids that are
 * positions.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

final class ConferenceMessageStatusAdapter extends BaseListAdapter {
    final ConferenceMessageStatusActivity activity;

    ConferenceMessageStatusAdapter(ConferenceMessageStatusActivity conferenceMessageStatusActivity, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = conferenceMessageStatusActivity;
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        // Both getItem and getItemCount check for a null statusDetails, so the list shows nothing
        // until it is set.
        return this.activity.statusDetails != null ? this.activity.statusDetails.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getItemCount() {
        return this.activity.statusDetails != null ? this.activity.statusDetails.size() : 0;
    }

    @Override
    public final ItemBinder<ConferenceMessage> createViewHolder(int i) {
        // Each new holder reaches the activity's resources through this adapter.
        return new ConferenceMessageStatusViewHolder(this);
    }
}
