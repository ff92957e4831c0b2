/*
 * Runnable posted by LayoutReadyListener to the main handler, so the action bar fade and the
 * avatar height animation start together on a later message rather than inside the layout
 * callback.
 */
package com.pellario.neon.ui.voice.activities;

import android.animation.ValueAnimator;

final class StartAnimationsTask implements Runnable {
    final ValueAnimator colorAnimator;
    final LayoutReadyListener layoutListener;
    final ValueAnimator heightAnimator;

    StartAnimationsTask(LayoutReadyListener layoutListener, ValueAnimator colorAnimator, ValueAnimator heightAnimator) {
        this.layoutListener = layoutListener;
        this.colorAnimator = colorAnimator;
        this.heightAnimator = heightAnimator;
    }

    public final void run() {
        this.colorAnimator.start();
        this.heightAnimator.start();
    }
}
