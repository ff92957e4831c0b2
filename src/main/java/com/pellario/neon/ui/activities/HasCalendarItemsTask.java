/*
 * Background computation that answers whether any group has upcoming events. It reads the group
 * list and then each group's event list from the group repository, and returns a Boolean.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ToastUtils;

import java.util.List;

final class HasCalendarItemsTask extends BackgroundTask {

    final MainActivity activity;

    HasCalendarItemsTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        boolean containsValidItem = false;
        // When calendar support is off, the result is false without querying the repository.
        if (ToastUtils.isCalendarSupported()) {
            // Look for any calendar item in the groups
            TaskResult rootGroups = BbmApplication.getGroupRepository().observeGroups();
            Logger.debug("mHasCalendarItems.compute: groupList.isPending()=" + rootGroups.isPending() + " groupList.get().size=" + ((List) rootGroups.get()).size());
            // A pending group list counts as no items, so the result stays false until the list
            // has loaded.
            if (!rootGroups.isPending()) {
                List<Group> groups = (List<Group>) rootGroups.get();
                for (Group group : groups) {
                    TaskResult groupEventList = BbmApplication.getGroupRepository().observeUpcomingEvents(group.uri);
                    // Groups whose event lists are still pending are skipped. For example, with
                    // groups A pending, B with 0 events and C with 2 events, the loop skips A,
                    // sets false at B, then stops at C with true.
                    if (!groupEventList.isPending()) {
                        containsValidItem = ((List) groupEventList.get()).size() > 0;
                        if (containsValidItem) {
                            break;
                        }
                    }
                }
            }
        }

        Logger.debug("mHasCalendarItems.compute: " + containsValidItem);
        // The boolean is autoboxed into the Object result.
        return containsValidItem;
    }
}
