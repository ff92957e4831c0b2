package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ChannelListener;

/**
 * Remembers the list picked for the new item, so the picker keeps it when it is rebuilt.
 */
final class ListSelectionCallback implements ChannelListener {
    final NewListItemActivity activity;

    ListSelectionCallback(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        activity.selectedCategory = activity.listPicker.getItem(position);
    }
}
