/*
 * Looks up the channel for the settings activity's channelUri from its data store in a background
 * task and returns it as the task's result.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ChannelSettingsFetchTask extends BackgroundTask
{
    final ChannelSettingsActivity activity;

    ChannelSettingsFetchTask(ChannelSettingsActivity channelsettingsactivity)
    {
        super();
        activity = channelsettingsactivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        return activity.dataStore.getChannel(activity.channelUri);
    }
}
