/*
 * Applies a filter choice: the selected position becomes filterSelection, which GroupItemFilter
 * reads, and it is stored before resetAdapter so the reload uses it.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ChannelListener;

final class FilterModeListener implements ChannelListener {
    final GroupListItemsActivity activity;

    FilterModeListener(GroupListItemsActivity groupListItemsActivity) {
        this.activity = groupListItemsActivity;
    }

    @Override // com.pellario.neon.ui.ChannelListener
    public final void onItemSelected(int position) {
        this.activity.filterSelection = position;
        this.activity.resetAdapter();
    }
}
