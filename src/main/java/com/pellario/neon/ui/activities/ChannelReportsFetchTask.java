/*
 * Loads the channel for the activity's channel URI from its data model in a background task. The
 * activity reads the result through fetchTask.get() for the channel's avatar, name and URI.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ChannelReportsFetchTask extends BackgroundTask
{
    final ChannelReportsActivity activity;

    ChannelReportsFetchTask(ChannelReportsActivity channelreportsactivity)
    {
        super();
        activity = channelreportsactivity;
    }

    @Override
    protected final Object compute()
        throws TaskException
    {
        return activity.dataModel.getChannel(activity.getChannelUri());
    }
}
