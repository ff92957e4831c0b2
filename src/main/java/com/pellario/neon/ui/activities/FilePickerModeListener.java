package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ChannelListener;

final class FilePickerModeListener implements ChannelListener {
    final FilePickerActivity activity;

    FilePickerModeListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    @Override
    public final void onItemSelected(int position) {
        // position must be a valid FileSortOrder ordinal. The choice is static, so every
        // FilePickerActivity shares it.
        FilePickerActivity.sortTypeIndex = FileSortOrder.values()[position];
        if (this.activity.refreshPending) {
            this.activity.applySort();
        }
        this.activity.onSortTypeChanged();
    }
}
