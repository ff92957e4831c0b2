package com.pellario.neon.ui.activities;

import com.pellario.neon.util.ToastUtils;

/**
 * Puts the cursor in the PIN field and shows the keyboard once the screen is laid out.
 */
final class FocusPinFieldRunnable implements Runnable {
    final InviteActivity activity;

    FocusPinFieldRunnable(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pinField.requestFocus();
        ToastUtils.showKeyboard(activity, activity.pinField, true);
    }
}
