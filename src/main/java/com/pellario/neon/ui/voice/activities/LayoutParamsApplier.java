/*
 * Runnable that gives the activity's caller avatar a prepared FrameLayout.LayoutParams when run,
 * so the layout change can be queued and applied later rather than at construction.
 */
package com.pellario.neon.ui.voice.activities;

import android.widget.FrameLayout;

final class LayoutParamsApplier implements Runnable {
    final FrameLayout.LayoutParams layoutParams;
    final InCallActivity activity;

    LayoutParamsApplier(InCallActivity activity,
            FrameLayout.LayoutParams layoutParams){
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        activity.callerAvatar.setLayoutParams(layoutParams);
    }
}
