package com.pellario.neon.ui.activities;

/**
 * Runs shortly after the broadcast message gains focus, once the keyboard is down: shows the
 * emoticon picker in its place.
 */
final class MessageFocusRunnable implements Runnable {
    final BroadcastActivity activity;

    MessageFocusRunnable(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BroadcastActivity.showEmoticonPicker(activity);
    }
}
