/*
 * Orders list items by the activity's sortMode, which is read on each comparison: by due date, by
 * plain item order, by category or by assignee name. GroupListItemsActivity.compareItems breaks
 * ties.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class GroupItemComparator extends ItemComparatorBase {
    final GroupListItemsActivity activity;

    GroupItemComparator(DataSource dataSource, GroupListItemsActivity groupListItemsActivity) {
        super(dataSource);
        this.activity = groupListItemsActivity;
    }

    @Override // com.pellario.neon.chatformat.ItemComparatorBase
    public final int compare(Object obj, Object obj2) throws TaskException {
        GroupChatInfo groupChatInfo = (GroupChatInfo) obj;
        GroupChatInfo groupChatInfo2 = (GroupChatInfo) obj2;
        if (this.activity.sortMode == 0) {
            // Due dates sort in ascending order, so an item with dueDate 0 comes before one due at
            // 500, and equal dates fall through to compareItems.
            if (groupChatInfo.dueDate > groupChatInfo2.dueDate) {
                return 1;
            }
            return groupChatInfo.dueDate < groupChatInfo2.dueDate ? -1 : GroupListItemsActivity.compareItems(groupChatInfo, groupChatInfo2);
        }
        if (this.activity.sortMode == 1) {
            return GroupListItemsActivity.compareItems(groupChatInfo, groupChatInfo2);
        }
        if (this.activity.sortMode == 2) {
            // Case is ignored, so the categories Work and work tie and compareItems decides their
            // order.
            return groupChatInfo.category.compareToIgnoreCase(groupChatInfo2.category) != 0 ? groupChatInfo.category.compareToIgnoreCase(groupChatInfo2.category) : GroupListItemsActivity.compareItems(groupChatInfo, groupChatInfo2);
        }
        if (this.activity.sortMode == 3) {
            // This uses the free-text assigneeName, not the contact display name that labels the
            // assignee sections.
            return groupChatInfo.assigneeName.compareToIgnoreCase(groupChatInfo2.assigneeName) != 0 ? groupChatInfo.assigneeName.compareToIgnoreCase(groupChatInfo2.assigneeName) : GroupListItemsActivity.compareItems(groupChatInfo, groupChatInfo2);
        }
        // Any other sortMode makes every pair compare equal.
        return 0;
    }
}
