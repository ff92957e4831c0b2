package com.pellario.neon.ui.discover;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done or send key, or enter, posts the status typed in the feeds' status bar.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final UpdatesFragment fragment;

    EditorActionListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || enter) {
            UpdatesFragment.submitPersonalMessage(fragment);
            return true;
        }
        return false;
    }
}
