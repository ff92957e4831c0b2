/*
 * Cancel button of ShareToFeedActivity. It logs the tap, returns RESULT_CANCELED to the caller and
 * closes the screen.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.View;

import com.pellario.neon.Logger;

final class ShareToFeedCancelClickListener implements View.OnClickListener {
    final ShareToFeedActivity activity;

    ShareToFeedCancelClickListener(ShareToFeedActivity shareToFeedActivity) {
        this.activity = shareToFeedActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("buttonToolbar Negative Button Clicked", ShareToFeedActivity.class);
        // The result is set before finish so the calling screen receives the cancel code.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
