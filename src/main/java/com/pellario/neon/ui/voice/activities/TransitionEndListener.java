package com.pellario.neon.ui.voice.activities;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;

final class TransitionEndListener implements Animator.AnimatorListener {
    final ValueAnimator colorAnimator;
    final ValueAnimator heightAnimator;
    final InCallActivity activity;
    final ValueAnimator fadeAnimator;

    TransitionEndListener(InCallActivity activity, ValueAnimator colorAnimator, ValueAnimator heightAnimator, ValueAnimator fadeAnimator) {
        this.activity = activity;
        this.colorAnimator = colorAnimator;
        this.heightAnimator = heightAnimator;
        this.fadeAnimator = fadeAnimator;
    }

    public final void onAnimationStart(Animator animation) {
    }

    /**
     * Listeners on the disappearing transition animator are removed first, so this runs once. The video layout is
     * reset before the color, height and fade animators start. The avatar fades out after 25 ms,
     * then full screen is entered.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.voiceRoot.getLayoutTransition().getAnimator(LayoutTransition.DISAPPEARING).removeAllListeners();
        this.activity.resetVideoLayout();
        this.colorAnimator.start();
        this.heightAnimator.start();
        this.fadeAnimator.start();
        this.activity.callerAvatar.animate().alpha(0.0F).setStartDelay(25).start();
        this.activity.enterFullScreen();
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
