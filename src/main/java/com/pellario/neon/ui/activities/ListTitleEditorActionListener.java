/*
 * Editor-action listener on the list title field that submits the new list when the keyboard's
 * done action or an Enter key press arrives.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key creates the list like the create button.
 */
final class ListTitleEditorActionListener implements TextView.OnEditorActionListener {
    final NewListActivity activity;

    ListTitleEditorActionListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Enter counts only on ACTION_DOWN, so a single key press submits once. The event can be
        // null, so it is checked before it is used.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            NewListActivity.submitNewList(activity);
            return true;
        }
        return false;
    }
}
