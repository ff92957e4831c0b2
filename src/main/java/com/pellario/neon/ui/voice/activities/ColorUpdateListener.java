/*
 * Per-frame listener for the action bar fade started by LayoutReadyListener: it writes the
 * animated ARGB integer into the shared ColorDrawable and reapplies that drawable as the
 * background of the activity's support action bar, when one exists.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ColorDrawable drawable;
    final LayoutReadyListener layoutListener;

    ColorUpdateListener(LayoutReadyListener layoutListener, ColorDrawable drawable) {
        this.layoutListener = layoutListener;
        this.drawable = drawable;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.drawable.setColor(((Integer) animation.getAnimatedValue()).intValue());
        android.support.v7.app.ActionBar supportActionBar = this.layoutListener.activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(this.drawable);
        }
    }
}
