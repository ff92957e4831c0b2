package com.pellario.neon.ui.activities;

final class SecureFlagRunnable implements Runnable {
    final GroupConversationActivity activity;

    SecureFlagRunnable(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void run() {
        // 8192 is FLAG_SECURE. It is passed as both value and mask, so other window flags stay
        // unchanged.
        this.activity.getWindow().setFlags(8192, 8192);
    }
}
