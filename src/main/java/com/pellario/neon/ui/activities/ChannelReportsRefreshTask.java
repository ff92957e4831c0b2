package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ChannelReportsRefreshTask extends BackgroundTask2
{
    final ChannelReportsActivity activity;

    ChannelReportsRefreshTask(ChannelReportsActivity channelreportsactivity)
    {
        super((byte)0);
        activity = channelreportsactivity;
    }

    @Override
    protected final void execute() throws TaskException {
        // Delegates to updateGridVisibility; a TaskException from it passes to the base task.
        activity.updateGridVisibility();
    }
}
