/*
 * Click listener for the picture to upload that logs the click and hides the soft keyboard for the
 * caption input's window, just as the frame listener does.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pellario.neon.Logger;

final class UploadTextClickListener implements View.OnClickListener {

    final GroupPictureUploadActivity activity;
    final InputMethodManager inputManager;

    UploadTextClickListener(GroupPictureUploadActivity groupPictureUploadActivity,  InputMethodManager inputManager) {
        this.activity = groupPictureUploadActivity;
        this.inputManager = inputManager;
    }

    @Override
    public final void onClick(View v) {
        Logger.warn("mGroupImageToUpload Clicked", GroupPictureUploadActivity.class);
        this.inputManager.hideSoftInputFromWindow(this.activity.captionInput.getWindowToken(), 0);
    }
}
