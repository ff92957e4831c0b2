/*
 * Updates the comment status bar of the single-post view from the activity's commentsResult on
 * each run. An error shows the bar with the error image and the problem text, and a pending load
 * shows it with the progress bar and the loading text. Any other state hides the bar.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Shows the loading or error state of the post's comments.
 */
final class CommentStateUpdater extends BackgroundTask2 {
    final ViewChannelPostActivity activity;

    CommentStateUpdater(ViewChannelPostActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        boolean updating = activity.commentsResult.isPending();
        // Error is checked before pending, so a result that is both pending and failed shows the
        // error state.
        if (activity.commentsResult.hasError()) {
            activity.messageBar.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.messageImage.setVisibility(View.VISIBLE);
            TextView messageView = activity.messageText;
            activity.getResources().getColor(R.color.red);
            activity.messageText.setText(R.string.channel_post_comment_problem_loading);
        } else if (updating) {
            activity.messageBar.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.messageImage.setVisibility(View.GONE);
            activity.messageText.setText(R.string.channel_post_comment_loading_comments);
            TextView messageView = activity.messageText;
            activity.getResources().getColor(R.color.listItemTitle);
        } else {
            activity.messageBar.setVisibility(View.GONE);
        }
    }
}
