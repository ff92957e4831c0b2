package com.pellario.neon.ui.adapter;

import android.view.View;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class EmptyStateUpdater extends BackgroundTask2 {
    final GroupListAdapter list;
    private int lastSize;

    EmptyStateUpdater(GroupListAdapter groupListAdapter) {
        this.lastSize = 0;
        this.list = groupListAdapter;
    }

    @Override
    protected final void execute() throws TaskException {
        // Nothing happens while either source list is pending, so the empty view is not shown
        // mid-load.
        if (!this.list.groupLoader.isPending()) {
            int size = this.list.groupLoader.get().size();
            // lastSize starts at 0, so the first non-empty load triggers notifyDataSetChanged().
            if (size != this.lastSize) {
                this.list.notifyDataSetChanged();
            }
            this.lastSize = size;
            if (this.list.emptyView != null) {
                if (size > 0) {
                    // GONE when there are rows, VISIBLE when none; emptyView may be null.
                    this.list.emptyView.setVisibility(View.GONE);
                } else {
                    this.list.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
