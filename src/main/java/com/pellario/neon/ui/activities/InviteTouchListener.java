package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.util.ToastUtils;

/**
 * Touching the category picker hides the keyboard; the touch still reaches the picker.
 */
final class InviteTouchListener implements View.OnTouchListener {
    final InviteActivity activity;

    InviteTouchListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ToastUtils.hideKeyboard(activity);
        }
        return false;
    }
}
