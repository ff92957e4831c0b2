/*
 * Animator update listener that sets the caller avatar's layout height to each animated integer;
 * setLayoutParams asks for a new layout. The avatar's params must be FrameLayout.LayoutParams or
 * the cast fails.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class HeightAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final InCallActivity activity;

    HeightAnimListener(InCallActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.activity.callerAvatar.getLayoutParams();
        params.height = ((Integer) animation.getAnimatedValue()).intValue();
        this.activity.callerAvatar.setLayoutParams(params);
    }
}
