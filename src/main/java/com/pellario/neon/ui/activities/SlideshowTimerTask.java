/*
 * Fires on the timer thread and posts an AutoHideRunnable to the activity's handler, which then
 * hides the action bar.
 */
package com.pellario.neon.ui.activities;

import java.util.TimerTask;

final class SlideshowTimerTask extends TimerTask {
    final ImageViewerActivity activity;
    
    SlideshowTimerTask(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.handler.post(new AutoHideRunnable(this));
    }
}
