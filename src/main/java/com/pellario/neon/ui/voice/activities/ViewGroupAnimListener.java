/*
 * Animator update listener bound to an InCallActivity; each frame it reads the activity's
 * voiceRoot view group and the current animated value, which must be an Integer for the cast to
 * succeed.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ViewGroupAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final InCallActivity activity;

    ViewGroupAnimListener(InCallActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup voiceRoot = this.activity.voiceRoot;
        int animatedValue = ((Integer) animation.getAnimatedValue()).intValue();
    }
}
