/*
 * Background task whose Boolean value tells whether any group has at least one appointment. It
 * yields false when calendar support is off or the group list is still pending, and skips groups
 * whose appointments are still pending. The group list's state and the final answer are both
 * written to the debug log.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ToastUtils;

import java.util.List;

final class HasCalendarItemsLoader extends BackgroundTask {
    final GroupConversationActivity activity;

    HasCalendarItemsLoader(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        boolean hasItems = false;
        if (ToastUtils.isCalendarSupported()) {
            TaskResult observeGroups = BbmApplication.getGroupRepository().observeGroups();
            StringBuilder stringBuilder = new StringBuilder("mHasCalendarItems.compute: groupList.isPending()=");
            stringBuilder.append(observeGroups.isPending());
            stringBuilder.append(" groupList.get().size=");
            // The size is logged even while the list is pending, from whatever the pending result
            // holds.
            stringBuilder.append(((List) observeGroups.get()).size());
            Logger.debug(stringBuilder.toString());
            if (!observeGroups.isPending()) {
                // Stops at the first group with appointments; e.g. with groups A (none), B
                // (pending) and C (two), A sets false, B is skipped, C sets true and ends the
                // loop.
                for (Group group : (List<Group>) observeGroups.get()) {
                    TaskResult observeAppointments = BbmApplication.getGroupRepository().observeAppointments(group.uri);
                    if (!observeAppointments.isPending()) {
                        hasItems = ((List) observeAppointments.get()).size() > 0;
                        if (hasItems) {
                            break;
                        }
                    }
                }
            }
        }
        StringBuilder stringBuilder2 = new StringBuilder("mHasCalendarItems.compute: ");
        stringBuilder2.append(hasItems);
        Logger.debug(stringBuilder2.toString());
        return Boolean.valueOf(hasItems);
    }
}
