/*
 * Hides the keyboard on touch only when the activity has a window with a focused view, and skips
 * the call otherwise. Returning false lets the touch continue to the view as usual.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.pellario.neon.util.ToastUtils;

final class KeyboardDismissTouchListener implements View.OnTouchListener {
    KeyboardDismissTouchListener(SelectContactActivity activity) {
        this.activity = activity;
    }
    
    // Implements interface View.OnTouchListener:
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        final Window win = this.activity.getWindow();
        if ((win != null) && (win.getCurrentFocus() != null)) {
            ToastUtils.hideKeyboard(this.activity, true);
        }
        return false;
    }
    
    private final SelectContactActivity activity;
}
