/*
 * Drives the caller avatar's height for the slide started by LayoutReadyListener: each frame
 * copies the animated integer into the avatar's FrameLayout params and reassigns them, so the view
 * is laid out again at that height.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LayoutReadyListener layoutListener;

    HeightUpdateListener(LayoutReadyListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.layoutListener.activity.callerAvatar.getLayoutParams();
        params.height = ((Integer) animation.getAnimatedValue()).intValue();
        this.layoutListener.activity.callerAvatar.setLayoutParams(params);
    }
}
