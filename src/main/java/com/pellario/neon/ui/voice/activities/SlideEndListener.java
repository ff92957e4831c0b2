/*
 * Animator listener for the avatar height slide; only the end matters. When the slide finishes it
 * reveals the voice-mode title and subtitle and only then attaches the activity's
 * layoutChangeListener to voiceRoot, so that listener is not attached during the entry slide.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.Animator;
import android.view.View;

final class SlideEndListener implements Animator.AnimatorListener {
    final LayoutReadyListener layoutListener;

    SlideEndListener(LayoutReadyListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        this.layoutListener.activity.voiceModeCallSubtitle.setVisibility(View.VISIBLE);
        this.layoutListener.activity.voiceModeCallTitle.setVisibility(View.VISIBLE);
        this.layoutListener.activity.voiceRoot.addOnLayoutChangeListener(this.layoutListener.activity.layoutChangeListener);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
