/*
 * Click listener that toggles the image viewer's support action bar between shown and hidden, and
 * does nothing when the activity has no bar.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.app.ActionBar;
import android.view.View;

import com.pellario.neon.Logger;

final class ImageViewerMenuClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;
    
    ImageViewerMenuClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.info("mOnClickListener Clicked", ImageViewerActivity.class);
        ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        
        if (actionBar != null) {
            if (actionBar.isShowing()) {
                actionBar.hide();
            } else {
                // Only showing restarts the hide timer, so a bar the user reveals is later hidden
                // again by the timer, while hiding touches no timer.
                actionBar.show();
                activity.restartHideTimer();
            }
        }
    }
}
