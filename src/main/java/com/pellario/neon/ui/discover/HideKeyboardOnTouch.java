/*
 * Hides the soft keyboard when the featured list is touched while some view in the window has
 * focus. The touch counts as consumed only when the keyboard was actually hidden, so in most cases
 * the list still receives it.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Listener to hide the soft keyboard when the list is touched
 */
final class HideKeyboardOnTouch implements View.OnTouchListener {
    final DiscoverChannelsFragment owner;

    HideKeyboardOnTouch(DiscoverChannelsFragment owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        Activity activity = owner.getActivity();
        Window window =
                (activity != null) ? activity.getWindow() : null;
        View focus = (window != null) ? window.getCurrentFocus() : null;
        boolean consumed;
        // With no activity, no window or nothing focused, there is nothing to hide, and false lets
        // the list handle the touch.
        if ((window == null) || (focus == null)) {
            consumed = false;
        }
        else {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean hidden = (imm != null) && imm.hideSoftInputFromWindow(
                    focus.getWindowToken(), 0);
            // Focus is cleared even when no keyboard was hidden. The return value still reflects
            // only the hide result.
            focus.clearFocus();
            consumed = hidden;
        }
        return consumed;
    }
}
