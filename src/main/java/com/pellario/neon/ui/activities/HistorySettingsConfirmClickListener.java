/*
 * Handles the confirm button on the history settings screen. Without a chosen range it does
 * nothing and the screen stays open. If the user is an admin, it sends the new keep duration for
 * the conversation to the group service. In both of those cases, once a range is chosen, the
 * screen then closes.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.ConversationKeepDuration;
import com.pellario.neon.group.GroupConversationOptionsEdit;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupChatHistorySettingsActivity

final class HistorySettingsConfirmClickListener
    implements android.view.View.OnClickListener
{

    final GroupChatHistorySettingsActivity activity;

    public final void onClick(View view)
    {
        Logger.debug("headerActionBar Positive Button Clicked", GroupChatHistorySettingsActivity.class);
        if(activity.historyRange != null)
        {
            // A non-admin's confirm only closes the screen and sends no edit.
            if(activity.isAdmin)
            {
                // The value sent is rebuilt from the chosen range's string form through fromLabel,
                // not passed as is.
                ConversationKeepDuration conversationkeepduration = ConversationKeepDuration.fromLabel(activity.historyRange.toString());
                GroupRepository groupRepository = BbmApplication.getGroupRepository();
                ((GroupService)groupRepository).send(new GroupConversationOptionsEdit(activity.conversationUri, conversationkeepduration));
            }
            activity.finish();
        }
    }

    HistorySettingsConfirmClickListener(GroupChatHistorySettingsActivity groupchathistorysettingsactivity)
    {
        super();
        activity = groupchathistorysettingsactivity;
    }
}
