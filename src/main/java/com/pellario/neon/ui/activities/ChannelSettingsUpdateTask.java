/*
 * Shows the current channel settings on the activity once the channel exists, unless the user has
 * already changed settings.
 */
package com.pellario.neon.ui.activities;

import org.json.JSONArray;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ChannelSettingsUpdateTask extends BackgroundTask2
{
    final ChannelSettingsActivity activity;

    ChannelSettingsUpdateTask(ChannelSettingsActivity channelsettingsactivity)
    {
        super((byte)0);
        activity = channelsettingsactivity;
    }

    @Override
    protected final void execute() throws TaskException {
        try {
            // Settings are shown only while nothing has been changed and the channel exists, so a
            // rerun does not replace unsaved edits.
            if (!activity.settingsChanged && activity.channelListener.get().exists == TriState.YES) {
                // The office-hours array is parsed from the channel's chatSchedule JSON only the
                // first time; later runs keep the existing array.
                if (activity.officeHours == null) {
                    activity.officeHours = new JSONArray(activity.channelListener.get().chatSchedule);
                }
                ChannelSettingsActivity.showSettings(activity, activity.channelListener.get());
            }

            return;
        }
        catch (Exception e)
        {
            // Any exception, including malformed office-hours JSON, is logged and swallowed, and
            // showSettings is skipped.
            Logger.logException(e);
        }
    }
}
