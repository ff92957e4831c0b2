/*
 * RecyclerView adapter for the group list: rows, count and ids all come from groupLoader, a
 * GroupDataSource, and each row is bound by a new GroupViewHolder. emptyStateUpdater compares the
 * loaded size with the last one, notifies on a change and toggles emptyView.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellario.neon.group.GroupKey;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.BackgroundTask2;

public final class GroupListAdapter extends BaseListAdapter {
    public View emptyView;
    /** The row drawn as selected (the group open beside the list), or -1. */
    public int selectedPosition = -1;
    public BackgroundTask2 emptyStateUpdater = new EmptyStateUpdater(this);
    ItemListLoader<GroupKey> groupLoader = new GroupDataSource(this);

    public GroupListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public final GroupKey getGroupItem(int i) {
        return this.groupLoader.get().get(i);
    }

    @Override
    public final long getItemId(int i) {
        GroupKey groupKey = this.groupLoader.get().get(i);
        // The id hashes the type joined with the uri, so a live group and a restore entry that
        // share a uri still give different strings to hash.
        return (groupKey.type + groupKey.uri).hashCode();
    }

    @Override
    public final Object getItem(int i) {
        return getGroupItem(i);
    }

    @Override
    public final int getItemCount() {
        return this.groupLoader.get().size();
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final ItemBinder<GroupKey> createViewHolder(int i) {
        return new GroupViewHolder(this);
    }
}
