package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Sends the comment when the editor's send action is triggered.
 */
final class ChannelCommentEditorActionListener implements TextView.OnEditorActionListener {
    final ViewChannelPostActivity activity;

    ChannelCommentEditorActionListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other actions return false so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ViewChannelPostActivity.sendComment(activity);
            handled = true;
        }
        return handled;
    }
}
