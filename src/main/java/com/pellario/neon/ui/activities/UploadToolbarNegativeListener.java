/*
 * Click listener for the upload screen's cancel button that logs the click, stops the upload
 * thread and closes the activity.
 */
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
        // Cancel interrupts uploadThread and drops it before the screen closes.
        this.activity.uploadThread.interrupt();
        // uploadThread is used before it is cleared, so it must be set whenever cancel can be
        // clicked.
        GroupPictureUploadActivity.clearUploadThread(this.activity);
        this.activity.finish();
    }
}
