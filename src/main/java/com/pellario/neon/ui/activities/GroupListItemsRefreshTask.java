/*
 * Background task that recomputes the filter counts of GroupListItemsActivity each time it
 * executes.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;

final class GroupListItemsRefreshTask extends BackgroundTask2 {
    final GroupListItemsActivity activity;

    GroupListItemsRefreshTask(GroupListItemsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() {
        this.activity.updateFilterCounts();
    }
}
