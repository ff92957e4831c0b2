/*
 * Runs in the background against the activity's channelLoader. While exists is MAYBE it does
 * nothing; otherwise it invalidates the options menu so that the menu is rebuilt.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Refreshes the options menu once the channel's chat state is known
 */
final class ChannelMenuRefreshTask extends
        BackgroundTask2
{
    ChannelMenuRefreshTask(final ViewSubscribedChannelActivity act)
    {
        super((byte) 0);
        activity = act;
    }

    @Override
    protected void execute() throws TaskException
    {
        if (activity.channelLoader.get().exists != TriState.MAYBE)
        {
            activity.invalidateOptionsMenu();
        }
    }

    final ViewSubscribedChannelActivity activity;
}
