package com.pellario.neon.ui.activities;

import android.view.WindowManager;

final class SecureFlagRunnable implements Runnable {
    final GroupConversationActivity activity;

    SecureFlagRunnable(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void run() {
        // FLAG_SECURE is passed as both value and mask, so other window flags stay
        // unchanged.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
