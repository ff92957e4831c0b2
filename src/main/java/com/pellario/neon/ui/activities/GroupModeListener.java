package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ChannelListener;

final class GroupModeListener implements ChannelListener {
    final GroupListItemsActivity activity;

    GroupModeListener(GroupListItemsActivity groupListItemsActivity) {
        this.activity = groupListItemsActivity;
    }

    @Override // com.pellario.neon.ui.ChannelListener
    public final void onItemSelected(int position) {
        // Store the chosen grouping mode first, because the reload rebuilds sections and sort
        // order from sortMode.
        this.activity.sortMode = position;
        this.activity.resetAdapter();
    }
}
