/*
 * Click handler for the comments button. In preview it shows the join prompt, on a locked channel
 * it ignores the click, and otherwise it starts a reply through replyToComment with an empty
 * string.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Starts a reply, or shows the preview prompt.
 */
final class ReplyClickListener implements View.OnClickListener {
    final ViewChannelPostActivity activity;

    ReplyClickListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.channelInfo.commentsLocked || activity.isPreview) {
            if (activity.isPreview) {
                ViewChannelPostActivity.showJoinToast(activity);
            }
        } else {
            activity.replyToComment("");
        }
    }
}
