/*
 * RecyclerView adapter listing admin contacts. Items come from an AdminListSource built over the
 * ads model's user list. Each row is an AdminItemHolder that reports taps through
 * selectionListener. The constructor creates and starts an AdminCountWatcher, which compares the
 * source size with lastCount and refreshes the list when the count changes.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.tasks.BackgroundTask2;

public final class AdminListAdapter extends BaseListAdapter {

    public AdminSelectListener selectionListener;

    public TextFilteredList<ContactEntry> adminSource;

    /**
     * Last size seen by AdminCountWatcher. It is written only by that task.
     */
    int lastCount = 0;
    public BackgroundTask2 countWatcher;
    public AdminListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        countWatcher = new AdminCountWatcher(AdminListAdapter.this);
        adminSource = new AdminListSource(AdminListAdapter.this,
                BbmApplication.getAdsModel().getUserList(true));
        // The watcher is started only after adminSource is assigned, because its execute reads
        // adminSource.
        countWatcher.start();

    }

    @Override
	public final Object getItem(int position) {
        return adminSource.getList().get(position);
    }


    @Override
    public final long getItemId(int position) {
        // Ids come from the entry's hashCode, so they follow the entry rather than its position.
        return adminSource.getList().get(position).hashCode();
    }
    @Override
    public final int getItemCount(){
        return adminSource.getList().size();
    }

    @Override
    public final ItemBinder<ContactEntry> createViewHolder(int position) {
        return new AdminItemHolder(AdminListAdapter.this);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same layout and holder, so a single view type is enough.
        return 0;
    }
}
