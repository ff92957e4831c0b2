/*
 * Sets menu item visibility from the channel that channelLoader currently holds. execute returns
 * false and touches nothing while existence is MAYBE. Otherwise it shows both open-chat entries
 * only when chat is available and hides invite for invite-only channels. It shows either report or
 * remove-report depending on the reported flag, always shows leave, and disables the whole
 * menu_view_channel group for hidden channels.
 */
package com.pellario.neon.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

/**
 * Task to show/hide menu items dependent on chat state
 */
final class ChannelMenuUpdateTask implements Task
{
    ChannelMenuUpdateTask(final ViewSubscribedChannelActivity act,
            final Menu menuInstance)
    {
        super();
        activity = act;
        menu = menuInstance;
    }

    @Override
    public boolean execute() throws TaskException
    {
        // true reports that the menu settings were applied; false means the channel was not yet
        // known and nothing changed.
        boolean taskRan = true;

        // Filter unknown or loading requests
        if (activity.channelLoader.get().exists == TriState.MAYBE)
        {
            taskRan = false;
        }
        else
        {
            final boolean chatAvailable = ChannelUtils
                    .isChatAvailable(activity.channelLoader.get());
            final MenuItem openChatButtonItem = menu.findItem(R.id.button_open_chat);

            // Menu.findItem returns null when the inflated menu lacks that id, so every lookup is
            // guarded before it is used.
            if (openChatButtonItem != null)
            {
                openChatButtonItem.setVisible(chatAvailable);
            }

            final MenuItem openChatItem = menu.findItem(R.id.menu_open_chat);

            if (openChatItem != null)
            {
                openChatItem.setVisible(chatAvailable);
            }

            // Invite only channels do not provide invite option
            final MenuItem inviteChannelItem = menu
                    .findItem(R.id.menu_channel_invite);

            if (inviteChannelItem != null)
            {
                inviteChannelItem
                        .setVisible(!activity.channelLoader.get().inviteOnly);
            }

            // Do not provide report option for channels already reported
            final boolean isReported = activity.channelLoader
                    .get().reported;

            final MenuItem reportChannelItem = menu
                    .findItem(R.id.menu_report_channel);

            final MenuItem removeReportChannelItem = menu
                    .findItem(R.id.menu_remove_report_channel);

            // Exactly one of the pair is visible. With reported true only remove-report shows;
            // with false only report shows.
            if (reportChannelItem != null)
            {
                reportChannelItem
                        .setVisible(!isReported);
            }

            if (removeReportChannelItem != null)
            {
                removeReportChannelItem.setVisible(isReported);
            }

            final MenuItem leaveChannelItem = menu
                    .findItem(R.id.menu_leave_channel);

            if (leaveChannelItem != null)
            {
                // Leaving the channel is always possible
                leaveChannelItem.setVisible(true);
            }

            // This runs after all visibility settings. A hidden channel disables every item in the
            // group, and this method never re-enables the group.
            if (activity.channelLoader.get().hidden)
            {
                menu.setGroupEnabled(R.id.menu_view_channel, false);
            }
        }

        return taskRan;
    }

    final Menu menu;
    final ViewSubscribedChannelActivity activity;
}
