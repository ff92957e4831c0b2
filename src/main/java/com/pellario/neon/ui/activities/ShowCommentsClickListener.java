/*
 * Click listener that calls the activity's loadComments on every click; PostLoadUpdater sets it on
 * the status image that the error state shows, so a failed load can be started again.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Loads the comments when clicked.
 */
final class ShowCommentsClickListener implements View.OnClickListener {
    final ViewChannelPostActivity activity;

    ShowCommentsClickListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadComments();
    }
}
