/*
 * Hides the support action bar of the image viewer that owns the slideshow timer task, on whatever
 * thread the task posts it to, and does nothing without a bar.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.app.ActionBar;

final class AutoHideRunnable implements Runnable {
    final SlideshowTimerTask timerTask;
    
    AutoHideRunnable(SlideshowTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        ActionBar actionBar = timerTask.activity.getDelegate().getSupportActionBar();
        
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
