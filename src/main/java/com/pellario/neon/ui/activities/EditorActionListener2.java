package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Sends the comment when the editor's send action is triggered.
 */
final class EditorActionListener2 implements TextView.OnEditorActionListener {
    final ViewChannelPostActivity activity;

    EditorActionListener2(ViewChannelPostActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // 4 is EditorInfo.IME_ACTION_SEND. Other actions return false so the editor's default
        // handling still runs.
        if (actionId == 4) {
            ViewChannelPostActivity.sendComment(activity);
            handled = true;
        }
        return handled;
    }
}
