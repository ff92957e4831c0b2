/*
 * Stores the chosen sort direction in a static flag shared by every FilePickerActivity, where
 * position 0 means ascending and any other position means descending. It re-sorts if a reload is
 * pending, then notifies the activity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ChannelListener;

final class FilePickerToggleListener implements ChannelListener {
    final FilePickerActivity activity;

    FilePickerToggleListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    @Override
    public final void onItemSelected(int position) {
        FilePickerActivity.sortAscending = position == 0;
        if (this.activity.reloadPending) {
            this.activity.applySort();
        }
        this.activity.onSortOrderChanged();
    }
}
