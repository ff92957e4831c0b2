/*
 * Animator update listener that tints the in-call screen's action bar: each frame writes the
 * animated ARGB integer into one shared ColorDrawable and sets that drawable as the support action
 * bar background, skipping the bar when the activity has none.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {

    final InCallActivity activity;

    final ColorDrawable backgroundDrawable;

    BackgroundColorListener(InCallActivity activity, ColorDrawable backgroundDrawable) {
        this.activity = activity;
        this.backgroundDrawable = backgroundDrawable;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.backgroundDrawable.setColor(((Integer) animation.getAnimatedValue()).intValue());
        android.support.v7.app.ActionBar supportActionBar = this.activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(this.backgroundDrawable);
        }
    }
}
