package com.pellario.neon.ui.activities;

import android.view.View;

final class HideControlsRunnable implements Runnable
{
    final HideControlsTimerTask task;

    HideControlsRunnable(HideControlsTimerTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        // Hides with INVISIBLE, the state the toggle listener checks for.
        this.task.activity.toolbar.setVisibility(View.INVISIBLE);
    }
}
