package com.pellario.neon.ui.activities;

import android.view.ViewTreeObserver;

final class UploadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupPictureUploadActivity activity;

    UploadLayoutListener(GroupPictureUploadActivity groupPictureUploadActivity) {
        this.activity = groupPictureUploadActivity;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs once, at the first layout, when imagePreview has its size. watcherThread is started
        // only if it was never started.
        this.activity.imagePreview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (this.activity.watcherThread != null && this.activity.watcherThread.getState() == Thread.State.NEW) {
            this.activity.watcherThread.start();
        }
    }
}
