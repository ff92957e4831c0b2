/*
 * Hands the channel held by the activity's channelLoader to ChannelUtils.openChat. execute returns
 * false without acting while the channel's existence is MAYBE. Once the channel is known it
 * returns true after calling openChat.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

/**
 * Task to open chat
 */
final class ChannelOpenChatTask implements Task
{
    ChannelOpenChatTask(final ViewSubscribedChannelActivity act)
    {
        super();
        activity = act;
    }

    @Override
    public boolean execute() throws TaskException
    {
        boolean taskStarted = true;

        if (activity.channelLoader.get().exists == TriState.MAYBE)
        {
            taskStarted = false;
        }
        else
        {
            // We force the user into chat on the click action
            ChannelUtils
                    .openChat(activity.channelLoader.get(),
                            activity);
        }

        return taskStarted;
    }

    final ViewSubscribedChannelActivity activity;
}
