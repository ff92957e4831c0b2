package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class UploadToolbarNegativeListener implements View.OnClickListener {

    final GroupPictureUploadActivity activity;

    UploadToolbarNegativeListener(GroupPictureUploadActivity groupPictureUploadActivity) {
        this.activity = groupPictureUploadActivity;
    }

    @Override
    public final void onClick(View v) {
        Logger.warn("mButtonToolbar NegativeButton Clicked",  GroupPictureUploadActivity.class);
        // Cancel interrupts uploadThread and cancels the upload before the screen closes.
        this.activity.uploadThread.interrupt();
        GroupPictureUploadActivity.cancelUpload(this.activity);
        this.activity.finish();
    }
}
