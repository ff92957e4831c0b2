/*
 * Task behind the attach-list action: once the group's lists have loaded, it opens a screen to
 * create a list when there are none, or a screen to add an item to the first list otherwise. It
 * returns false while the lists are pending and true once a screen has started.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

final class OpenListCallable implements Task {
    final AttachMenuCallbacks parent;

    OpenListCallable(AttachMenuCallbacks parent) {
        this.parent = parent;
    }

    @Override
    public final boolean execute() throws TaskException {
        TaskResult observeLists = BbmApplication.getGroupRepository().observeLists(this.parent.activity.groupUri);
        if (observeLists.isPending()) {
            return false;
        }
        Intent intent;
        if (((List) observeLists.get()).isEmpty()) {
            intent = new Intent(this.parent.activity, NewListActivity.class);
            intent.putExtra("groupUri", this.parent.activity.groupUri);
            // The auto-start flag is passed as true to NewListActivity, along with the group URI.
            intent.putExtra(NewListActivity.AUTO_START_EXTRA_KEY, true);
            this.parent.activity.startActivity(intent);
        } else {
            intent = new Intent(this.parent.activity, NewListItemActivity.class);
            // Only the first list in the returned order gets the new item; e.g. with lists
            // [Groceries, Chores], Groceries is opened.
            intent.putExtra("listUri", ((GroupList) ((List) observeLists.get()).get(0)).uri);
            intent.putExtra("groupUri", this.parent.activity.groupUri);
            this.parent.activity.startActivity(intent);
        }
        return true;
    }
}
