/*
 * Click listener that shows or hides the activity's comment list.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class CommentsToggleClickListener implements View.OnClickListener {

    final GroupPictureCommentsActivity activity;

    CommentsToggleClickListener(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        activity = groupPictureCommentsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; only VISIBLE
        // switches to GONE.
        this.activity.commentList.setVisibility(this.activity.commentList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
