/*
 * Hides the soft keyboard on the post screen, then makes its emoticon picker visible, so the
 * keyboard is dismissed before the picker appears.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class ShowPostFormRunnable implements Runnable {
    final AddChannelPostActivity activity;

    ShowPostFormRunnable(final AddChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtils.setKeyboardVisible(activity, false);
        activity.emoticonPicker.setVisibility(View.VISIBLE);
    }
}
