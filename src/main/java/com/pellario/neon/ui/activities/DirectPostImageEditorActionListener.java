/*
 * Editor action listener that starts posting the picture when the keyboard reports the Send
 * action.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DirectPostImageEditorActionListener implements TextView.OnEditorActionListener {

    final DirectlyPostImageActivity activity;

    DirectPostImageEditorActionListener(DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_SEND) {
            activity.startPosting();
            // True consumes only the Send action; every other action returns false so the editor
            // handles it as usual.
            return true;
        }
        return false;
    }
}
