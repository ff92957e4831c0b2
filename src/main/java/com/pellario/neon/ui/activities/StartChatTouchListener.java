/*
 * Touch listener that hides the soft keyboard when the activity's window has a focused view;
 * returning false lets the touch continue to the view's normal handling.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class StartChatTouchListener implements View.OnTouchListener {
    final StartChatActivity activity;

    StartChatTouchListener(StartChatActivity startChatActivity) {
        this.activity = startChatActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!(this.activity.getWindow() == null || this.activity.getWindow().getCurrentFocus() == null)) {
            ToastUtils.hideKeyboard(this.activity, true);
        }
        return false;
    }
}
