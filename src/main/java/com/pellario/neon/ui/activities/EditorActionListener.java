/*
 * Hides the soft keyboard when the setup activity's text field reports the Done action or an Enter
 * key press, and consumes only those two cases.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pellario.neon.util.ToastUtils;

final class EditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The parent activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * Handles the done action and the enter key.
     * @param activity The parent activity.
     */
    EditorActionListener(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The event passes through unless it is Done, or IME_NULL with a non-null Enter key event;
        // for example IME_ACTION_SEARCH returns false, while Enter arriving as IME_NULL is
        // handled.
        if (actionId != EditorInfo.IME_ACTION_DONE &&
                (actionId != EditorInfo.IME_NULL ||
                keyEvent == null ||
                keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            // Returning false leaves the TextView to apply its default handling.
            return false;
        }
        ToastUtils.hideKeyboard(this.activity, true);
        return true;
    }
}
