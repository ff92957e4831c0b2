/*
 * Loads the chat-history settings screen's state in the background. If a group uri is set, it
 * finds out whether the user is an admin of an existing group and shows or hides the admin-only
 * notice to match. If the conversation exists, it copies the stored history range into the
 * activity. It then refreshes the option list.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupChatHistorySettingsActivity

final class HistorySettingsRefreshTask extends BackgroundTask2
{

    /**
     * The activity whose settings screen this task updates.
     */
    final GroupChatHistorySettingsActivity activity;

    protected final void execute()
        throws TaskException
    {
        GroupRepository groupRepository = BbmApplication.getGroupRepository();
        ChatItem chatitem = groupRepository.getConversation(activity.conversationUri);
        String groupUri = activity.groupUri;
        // Without a group uri, isAdmin and the notice are left as they were.
        if(groupUri != null)
        {
            Group group = BbmApplication.getGroupRepository().getGroup(groupUri);
            boolean isAdmin;
            // A group whose existence is MAYBE or NO counts as not administered, even if its
            // isAdmin flag is set.
            if(group.exists == com.pellario.neon.util.TriState.YES && group.isAdmin)
                isAdmin = true;
            else
                isAdmin = false;
            activity.isAdmin = isAdmin;
            // The admin-only notice is GONE for admins and VISIBLE for everyone else.
            activity.adminOnlyMessage.setVisibility(activity.isAdmin ? View.GONE : View.VISIBLE);
        }
        if(chatitem.exists == com.pellario.neon.util.TriState.YES)
        {
            // The stored range replaces whatever option historyRange held before. If the
            // conversation does not exist yet, historyRange is left as it was.
            activity.historyRange = chatitem.historyRange;
        }
        // The task can run before the adapter is created, so a null adapter is skipped.
        if(activity.historyAdapter != null)
            activity.historyAdapter.notifyDataSetChanged();
    }

    HistorySettingsRefreshTask(GroupChatHistorySettingsActivity groupchathistorysettingsactivity)
    {
        super((byte)0);
        activity = groupchathistorysettingsactivity;
    }
}
