/*
 * Key listener that posts a comment when Enter is released while the activity reports that there
 * is input.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.View;

final class CommentsKeyListener implements View.OnKeyListener {

    final GroupPictureCommentsActivity activity;

    CommentsKeyListener(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        activity = groupPictureCommentsActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent) {
        boolean handled = true;
        // Only ACTION_UP of KEYCODE_ENTER with input posts a comment and returns true. The
        // key-down half and every other key return false, so the event is not consumed.
        if (GroupPictureCommentsActivity.hasInput(activity) && (keyevent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)) {
            GroupPictureCommentsActivity.postComment(activity);
        } else {
            handled = false;
        }
        return handled;
    }
}
