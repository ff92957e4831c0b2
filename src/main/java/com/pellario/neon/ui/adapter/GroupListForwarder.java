/*
 * Passes list-change callbacks from the message store on to MessageListAdapter as RecyclerView
 * notifications and logs each one. An insert may trigger a smooth scroll to the last message, and
 * a full reset jumps to the last message when there are any.
 */
package com.pellario.neon.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.Logger;
import com.pellario.neon.model.store.list.ChatRecordListener;

final class GroupListForwarder implements ChatRecordListener {
    final MessageListAdapter adapter;

    GroupListForwarder(MessageListAdapter messageListAdapter) {
        this.adapter = messageListAdapter;
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        this.adapter.notifyItemRangeInserted(i, i2);
        try {
            RecyclerView.LayoutManager layoutManager = this.adapter.recyclerView.getLayoutManager();
            if (this.adapter.autoScroll && (layoutManager instanceof LinearLayoutManager)) {
                // Scrolls only when autoScroll is set, the manager is linear and findLastVisibleItemPosition() equals the
                // slot just before the insert start.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == i - 1) {
                    this.adapter.recyclerView.smoothScrollToPosition(this.adapter.messageStore.size - 1);
                }
            }
        } catch (Exception e) {
            // Scrolling to the new item is best effort only.
        }
        Logger.d("onItemsInserted(fromPosition " + i + ", itemCount " + i2 + ")");
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        this.adapter.notifyItemRangeRemoved(i, i2);
        Logger.d("onItemsRemoved(fromPosition " + i + ", itemCount " + i2 + ")");
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
        // Widens the changed range by one row on each side that has a neighbour. With i=3, i2=2
        // and 10 stored messages it becomes i=2, i2=3; then 2+3<10 adds one more, so rows 2 to 5
        // are notified. At i=0 only the lower side grows.
        if (i > 0) {
            i += -1;
            i2++;
        }
        if (i + i2 < this.adapter.messageStore.size) {
            i2++;
        }
        this.adapter.notifyItemRangeChanged(i, i2);
        Logger.d("onItemsChanged(fromPosition " + i + ", itemCount " + i2 + ")");
    }

    @Override
    public final void onChanged() {
        this.adapter.notifyDataSetChanged();
        // Guarded because an empty store would give position -1.
        if (this.adapter.messageStore.size > 0) {
            this.adapter.recyclerView.scrollToPosition(this.adapter.messageStore.size - 1);
        }
        Logger.d("onDataSetChanged()");
    }
}
