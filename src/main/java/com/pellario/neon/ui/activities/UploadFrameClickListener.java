/*
 * Click listener for the image frame on the upload screen that logs the click and hides the soft
 * keyboard.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pellario.neon.Logger;

final class UploadFrameClickListener implements View.OnClickListener {

    final GroupPictureUploadActivity activity;
    final InputMethodManager inputManager;

    UploadFrameClickListener(GroupPictureUploadActivity groupPictureUploadActivity, InputMethodManager inputManager) {
        this.activity = groupPictureUploadActivity;
        this.inputManager = inputManager;
    }

    @Override
    public final void onClick(View v) {
        Logger.warn("mGroupImageFrame Clicked", GroupPictureUploadActivity.class);
        // The caption input's window token names the window whose keyboard is hidden, and flag 0
        // adds no HIDE_IMPLICIT_ONLY restriction.
        this.inputManager.hideSoftInputFromWindow(this.activity.captionInput.getWindowToken(), 0);
    }
}
