package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ChannelSettingsSaveCallback
    implements Task
{
    final ChannelSettingsActivity activity;
    ChannelSettingsSaveCallback(ChannelSettingsActivity channelsettingsactivity)
    {
        activity = channelsettingsactivity;
    }

    @Override
    public final boolean execute() throws TaskException {
        // While the channel's sync state is MAYBE nothing is saved and false is returned. YES and
        // NO both run saveSettings.
        if (activity.channelListener.get().exists == TriState.MAYBE)
        {
            return false;
        } else
        {
            ChannelSettingsActivity.saveSettings(activity, activity.channelListener.get());
            return true;
        }
    }
}
