package com.pellario.neon.ui.activities;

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
        // Hides with INVISIBLE (4), the state the toggle listener checks for.
        this.task.activity.toolbar.setVisibility(4);
    }
}
