/*
 * Runs on a timer thread, so it posts the toolbar-hiding step to the UI thread through
 * runOnUiThread instead of touching the view directly.
 */
package com.pellario.neon.ui.activities;

import java.util.TimerTask;

final class HideControlsTimerTask extends TimerTask
{
    final ChannelPostPhotoGalleryActivity activity;

    HideControlsTimerTask(ChannelPostPhotoGalleryActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.runOnUiThread(new HideControlsRunnable(this));
    }
}
