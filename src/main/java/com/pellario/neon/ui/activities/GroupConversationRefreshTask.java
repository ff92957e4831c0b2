/*
 * Refreshes invite and toolbar state for a GroupConversationActivity in the background. It
 * recomputes canInvite from the group's invite settings and redraws the options menu only when
 * that flag changes. It also copies the repository's maximum member count into the activity. While
 * inviteAllowedListener reports false, it points the toolbar at the conversation uri.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.tasks.BackgroundTask2;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity

final class GroupConversationRefreshTask extends BackgroundTask2
{

    final GroupConversationActivity activity;

    protected final void execute()
    {
        GroupConversationActivity groupconversationactivity = activity;
        // The old flag is saved first so the change check below can compare old and new values.
        boolean flag = groupconversationactivity.canInvite;
        GroupConversationActivity groupconversationactivity1 = activity;
        GroupRepository imagemodel = BbmApplication.getGroupRepository();
        String s = activity.groupId;
        Group group = imagemodel.getGroup(s);
        boolean flag1;
        // Invites are allowed when the group has invites on or the user is an admin. For example,
        // inviteEnabled false with isAdmin true still gives true.
        if(!group.inviteEnabled && !group.isAdmin)
            flag1 = false;
        else
            flag1 = true;
        groupconversationactivity1.canInvite = flag1;
        // invalidateOptionsMenu only runs on a real change, so a refresh with no change does not
        // rebuild the menu.
        if(flag != activity.canInvite)
            activity.invalidateOptionsMenu();
        GroupConversationActivity groupconversationactivity2 = activity;
        GroupRepository imagemodel1 = BbmApplication.getGroupRepository();
        // getMaxMembers() returns a source whose current value is read here, and the result is
        // stored on the activity.
        Integer integer = imagemodel1.getMaxMembers().get();
        groupconversationactivity2.maxMembers = integer;
        Boolean boolean1 = activity.inviteAllowedListener.get();
        // The toolbar only gets the conversation uri while inviting is reported as not allowed.
        if(!boolean1.booleanValue())
        {
            GroupsMainToolbar groupsmaintoolbar = activity.toolbar;
            String s1 = activity.conversationUri;
            groupsmaintoolbar.setGroupConversationUri(s1);
        }
    }

    GroupConversationRefreshTask(GroupConversationActivity groupconversationactivity)
    {
        super((byte)0);
        activity = groupconversationactivity;
    }
}
