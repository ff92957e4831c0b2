/*
 * One-shot layout callback for the loading screen. After the first layout, when the three icons
 * have real sizes, it puts each icon's pivot at its bottom centre, resets the icons and starts the
 * animation.
 */
package com.pellario.neon.setup;

import android.view.ViewTreeObserver;

final class LoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoadingActivity activity;

    LoadingLayoutListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first so later layouts do not restart the animation. Sizes read
        // before layout would be zero.
        this.activity.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Integer halving: an icon 49 pixels wide pivots at x 24 and at y equal to its height, so
        // scaling grows up from its base.
        this.activity.firstIcon.setPivotX(this.activity.firstIcon.getWidth() / 2);
        this.activity.firstIcon.setPivotY(this.activity.firstIcon.getHeight());
        this.activity.secondIcon.setPivotX(this.activity.secondIcon.getWidth() / 2);
        this.activity.secondIcon.setPivotY(this.activity.secondIcon.getHeight());
        this.activity.thirdIcon.setPivotX(this.activity.thirdIcon.getWidth() / 2);
        this.activity.thirdIcon.setPivotY(this.activity.thirdIcon.getHeight());
        LoadingActivity.resetIcons(this.activity);
        this.activity.startAnimation();
    }
}
