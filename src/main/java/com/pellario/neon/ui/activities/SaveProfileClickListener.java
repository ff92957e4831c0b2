/*
 * Click listener for save: it stores the profile through the activity, hides the soft keyboard and
 * then closes the screen.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class SaveProfileClickListener implements View.OnClickListener {
    final ChannelOwnerProfileActivity activity;
    SaveProfileClickListener(ChannelOwnerProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The save runs first, so the form fields are read while the activity is still open.
        this.activity.saveProfile();
        ToastUtils.setKeyboardVisible(this.activity, false);
        activity.finish();
    }
};
