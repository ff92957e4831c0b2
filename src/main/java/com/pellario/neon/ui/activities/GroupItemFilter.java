/*
 * Decides which list items appear, based on the activity's filterSelection, which is read on each
 * call. 0 hides Completed items, 1 keeps only Completed ones, 2 keeps all, 3 keeps archived ones
 * and 4 keeps those assigned to the current account. Any other value hides every item.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.ListItemStatus;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class GroupItemFilter extends FilteredList {
    final GroupListItemsActivity activity;

    GroupItemFilter(DataSource dataSource, GroupListItemsActivity groupListItemsActivity) {
        super(dataSource);
        this.activity = groupListItemsActivity;
    }

    @Override // com.pellario.neon.chatformat.FilteredList
    protected final boolean accept(Object obj) throws TaskException {
        GroupChatInfo groupChatInfo = (GroupChatInfo) obj;
        boolean z = true;
        if (this.activity.filterSelection == 0) {
            if (groupChatInfo.status == ListItemStatus.Completed) {
                z = false;
            }
        } else if (this.activity.filterSelection == 1) {
            if (groupChatInfo.status != ListItemStatus.Completed) {
                z = false;
            }
        } else if (this.activity.filterSelection != 2) {
            if (this.activity.filterSelection == 3) {
                z = groupChatInfo.archived;
            } else if (this.activity.filterSelection != 4 || !this.activity.dataService.getGroupContact(groupChatInfo.assigneeUri).pin.equalsIgnoreCase(this.activity.accountId)) {
                z = false;
            }
        }
        return z;
    }
}
