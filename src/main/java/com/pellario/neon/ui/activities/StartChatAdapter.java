/*
 * Recycler adapter over the start-chat activity's contactItems list, read from the activity on
 * every call. A null or empty list gives zero items and null from getItem. Each row uses view type
 * 0 and its own StartChatViewHolder, and its position serves as its id.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.ui.ContactListItem;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

final class StartChatAdapter extends BaseListAdapter<ContactListItem> {
    final StartChatActivity activity;

    @Override
    public final Object getItem(int position) {
        // Positions must be below getItemCount; the list is indexed without a bounds check.
        if (this.activity.contactItems != null && this.activity.contactItems.size() != 0) {
            return this.activity.contactItems.get(position);
        }
        return null;
    }

    public StartChatAdapter(StartChatActivity startChatActivity, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = startChatActivity;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever the list is refiltered.
        return position;
    }

    @Override
    public final int getItemCount() {
        if (this.activity.contactItems == null || this.activity.contactItems.size() == 0) {
            return 0;
        }
        return this.activity.contactItems.size();
    }

    @Override
    public final ItemBinder<ContactListItem> createViewHolder(int viewType) {
        return new StartChatViewHolder(this);
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }
}
