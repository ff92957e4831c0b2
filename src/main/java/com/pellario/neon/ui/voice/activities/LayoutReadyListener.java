/*
 * Runs once, after the call details header has a measured height, to start the in-call screen's
 * entry animations. It removes itself from voiceRoot, re-enables the APPEARING layout transition,
 * shows the avatar, and builds a color fade for the action bar and a height animator for the
 * avatar. Both animators are started together from a posted task, and SlideEndListener finishes
 * the sequence.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import com.pellario.neon.R;

final class LayoutReadyListener implements View.OnLayoutChangeListener {
    final InCallActivity activity;

    LayoutReadyListener(InCallActivity activity) {
        this.activity = activity;
    }

    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A header height of 0 means layout is not done yet; the listener stays attached and waits
        // for the next pass.
        if (this.activity.callDetailsHeader.getMeasuredHeight() != 0) {
            this.activity.voiceRoot.removeOnLayoutChangeListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.activity.voiceRoot.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
            }
            this.activity.callerAvatar.setAlpha(1.0F);
            int endColor = this.activity.getResources().getColor(R.color.primaryColor);
            int initialColor = this.activity.getResources().getColor(R.color.call_action_bar);
            ValueAnimator fadeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), initialColor, endColor);
            ColorDrawable backgroundDrawable = new ColorDrawable(endColor);
            fadeAnimator.addUpdateListener(new ColorUpdateListener(this, backgroundDrawable));
            // The avatar grows to fill the space below the header. For example, a root of 1920 px
            // and a header bottom of 400 px give a target height of 1520 px.
            int newTop = this.activity.voiceRoot.getMeasuredHeight() - this.activity.callDetailsHeader.getBottom();
            ValueAnimator translationAnimator = ValueAnimator.ofInt(this.activity.callerAvatar.getMeasuredHeight(), newTop);
            translationAnimator.addUpdateListener(new HeightUpdateListener(this));
            translationAnimator.addListener(new SlideEndListener(this));
            this.activity.mainHandler.post(new StartAnimationsTask(this, fadeAnimator, translationAnimator));
        }
    }

}
