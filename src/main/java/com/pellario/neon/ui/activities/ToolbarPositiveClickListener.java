/*
 * Positive toolbar button handler for the share-to-feed screen: logs the click, then calls
 * sendMessage on the activity with the clicked view.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class ToolbarPositiveClickListener implements View.OnClickListener {
    final ShareToFeedActivity activity;

    ToolbarPositiveClickListener(ShareToFeedActivity shareToFeedActivity) {
        this.activity = shareToFeedActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("buttonToolbar positive Button Clicked", ShareToFeedActivity.class);
        this.activity.sendMessage(view);
    }
}
