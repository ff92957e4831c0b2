/*
 * Runnable for one pass of the loading animation. It clears the animation, then advances setup if
 * setup has finished; otherwise it resets the icons and plays the animation again.
 */
package com.pellario.neon.setup;

final class LoadingRunnable implements Runnable {
    final LoadingActivity activity;

    LoadingRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadingActivity.clearAnimation(this.activity);
        if (this.activity.isSetupFinished()) {
            this.activity.advanceSetup();
        } else {
            LoadingActivity.resetIcons(this.activity);
            this.activity.startAnimation();
        }
    }
}
