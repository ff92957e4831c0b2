/*
 * Logs the confirm click as a warning tagged with the activity class, then leaves all upload work
 * to the static startUploadThread call.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

/**
 * Toolbar confirm button: starts the activity's upload thread, which sends the picture.
 */
final class UploadToolbarPositiveListener implements View.OnClickListener {

    final GroupPictureUploadActivity activity;

    UploadToolbarPositiveListener(GroupPictureUploadActivity groupPictureUploadActivity) {
        this.activity = groupPictureUploadActivity;
    }

    @Override
    public final void onClick(View v) {
        Logger.warn("mButtonToolbar PositiveButton Clicked", GroupPictureUploadActivity.class);
        GroupPictureUploadActivity.startUploadThread(this.activity);
    }
}
