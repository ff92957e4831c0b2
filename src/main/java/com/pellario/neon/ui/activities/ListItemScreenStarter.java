/*
 * Looks through the group's lists for one whose name equals the trimmed title typed on the
 * new-list screen, then opens the add-item screen for that list and finishes the new-list screen.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;


/**
 * Waits until the list just created shows among the group's lists, then opens the add-item screen
 * on it and closes the new-list screen.
 */
final class ListItemScreenStarter implements Task {
    final NewListActivity activity;

    ListItemScreenStarter(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean execute() throws TaskException {
        TaskResult<GroupList> lists = BbmApplication.getGroupRepository().observeLists(activity.groupUri);
        // Returning false, both here while the lists are still pending and at the end when no name
        // matched, reports that the task is not done yet.
        if (lists.isPending()) {
            return false;
        }
        String title = activity.titleField.getText().toString().trim();
        for (GroupList list : lists.get()) {
            // The match is exact and case-sensitive; if two lists share the title, the first one
            // in the result is opened.
            if (title.equals(list.name)) {
                Intent intent = new Intent(activity, NewListItemActivity.class);
                intent.putExtra("listUri", list.uri);
                intent.putExtra("groupUri", activity.groupUri);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }
        }
        return false;
    }
}
