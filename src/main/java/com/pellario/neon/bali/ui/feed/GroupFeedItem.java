package com.pellario.neon.bali.ui.feed;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupMember;

/**
 * A row of the feeds list that shows a member of one of the user's groups, under the group's
 * name.
 */
public class GroupFeedItem extends StoreItem {
    public final GroupMember member;
    public final Group group;

    public GroupFeedItem(GroupMember member, Group group) {
        super(ListItemType.GROUP, member.json.optLong("timestamp"));
        this.member = member;
        this.group = group;
    }

    @Override
    public String getId() {
        return group.uri + "|" + member.userUri;
    }

    @Override
    public String getActionModeTitle() {
        return group.name;
    }

    @Override
    public String getActionModeSubtitle(FragmentActivity activity) {
        return member.userId;
    }
}
