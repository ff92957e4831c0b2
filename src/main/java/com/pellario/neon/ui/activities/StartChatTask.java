/*
 * Conditional task that asks ChannelUtils.requestChat to open the channel's chat. attempt returns
 * false while the channel's existence is MAYBE. Otherwise it returns true whether or not the
 * request succeeded, and shows a start_chat_failed toast when requestChat returns false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class StartChatTask extends ConditionalTask
{
    /**
     * No explicit super call, so ConditionalTask's no-argument constructor runs.
     */
    StartChatTask(ViewSubscribedChannelActivity act)
    {
        activity = act;
    }

    @Override
    protected boolean attempt() throws TaskException
    {
        boolean taskStarted = true;

        // Take the first action, open chat
        if (activity.channelLoader.get().exists == TriState.MAYBE)
        {
            // Chat state still unknown
            taskStarted = false;
        }
        else if (!ChannelUtils.requestChat(activity.channelLoader.get(),
                                                     activity))
        {
            // Show a Toast if chat could not be opened
            ToastUtils.showToast(activity,
                    activity.getString(R.string.start_chat_failed), -1);
        }

        return taskStarted;
    }

    final ViewSubscribedChannelActivity activity;
}
