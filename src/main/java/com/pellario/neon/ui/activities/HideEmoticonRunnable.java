package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Finishes hiding the broadcast screen's emoticon picker: the emoticon button area comes back
 * once the keyboard has had time to appear.
 */
final class HideEmoticonRunnable implements Runnable {
    final BroadcastActivity activity;

    HideEmoticonRunnable(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.emoticonVisible) {
            activity.emoticonButtonArea.setVisibility(View.VISIBLE);
            activity.rootView.requestLayout();
        }
    }
}
