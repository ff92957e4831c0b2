/*
 * Click listener on the caption that flips the activity's keyboardShown flag and applies the new
 * value to captionText as its single-line mode.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class CommentsTitleClickListener implements View.OnClickListener {

    final GroupPictureCommentsUpdater updater;

    CommentsTitleClickListener(GroupPictureCommentsUpdater groupPictureCommentsUpdater) {
        updater = groupPictureCommentsUpdater;
    }

    @Override
    public final void onClick(View view) {
        GroupPictureCommentsActivity activity = updater.activity;
        boolean flag;
        // For example, false becomes true, so the caption collapses to one line, and a second
        // click brings back multi-line text.
        if(!updater.activity.keyboardShown)
            flag = true;
        else
            flag = false;
        activity.keyboardShown = flag;
        updater.activity.captionText.setSingleLine(updater.activity.keyboardShown);
    }
}
