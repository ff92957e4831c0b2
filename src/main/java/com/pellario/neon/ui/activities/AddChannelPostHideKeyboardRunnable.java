/*
 * Hides the add-post activity's emoticon picker by setting it to GONE, then asks ToastUtils to
 * hide the soft keyboard for that activity, in that order.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class AddChannelPostHideKeyboardRunnable implements Runnable {
    final AddChannelPostActivity activity;

    AddChannelPostHideKeyboardRunnable(AddChannelPostActivity addChannelPostActivity) {
        this.activity = addChannelPostActivity;
    }

    @Override
    public final void run() {
        this.activity.emoticonPicker.setVisibility(View.GONE);
        ToastUtils.hideKeyboard(this.activity);
    }
}
