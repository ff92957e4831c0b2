/*
 * Click listener that shows the join prompt in preview mode and otherwise calls
 * ViewChannelPostActivity.toggleHype with the held activity; the preview flag is read at click
 * time, not when the listener is created.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Toggles the comment input, or shows the preview prompt.
 */
final class ToggleClickListener implements View.OnClickListener {
    final ViewChannelPostActivity activity;

    ToggleClickListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isPreview) {
            ViewChannelPostActivity.showJoinToast(activity);
        } else {
            ViewChannelPostActivity.toggleHype(activity);
        }
    }
}
