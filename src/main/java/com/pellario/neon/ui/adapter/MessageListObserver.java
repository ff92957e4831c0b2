/*
 * Forwards each change to the conversation's message list to the adapter's matching notify call,
 * with the same start and count, so only the affected rows are rebound. A change with no range
 * redraws every row.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.model.store.list.ChatRecordListener;

/**
 * Hands the conversation's message-list changes on to MessageListAdapter2's rows.
 */
final class MessageListObserver implements ChatRecordListener {
    final MessageListAdapter2 adapter;

    MessageListObserver(MessageListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public final void onChanged() {
        adapter.notifyDataSetChanged();
    }
}
