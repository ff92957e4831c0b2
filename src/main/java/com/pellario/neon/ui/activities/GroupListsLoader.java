/*
 * Computes the group's lists for GroupListsAdapter from the activity's observed lists for
 * groupUri.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.List;

final class GroupListsLoader extends LazyList<GroupList> {
    final GroupListsActivity activity;

    GroupListsLoader(GroupListsActivity groupListsActivity) {
        this.activity = groupListsActivity;
    }

    @Override // com.pellario.neon.chatformat.LazyList
    protected final List<GroupList> compute() {
        ArrayList arrayList = new ArrayList();
        TaskResult lists = this.activity.dataService.observeLists(this.activity.groupUri);
        // While the result is pending, an empty list is returned and no empty view is set, so the
        // grid shows no empty message until loading has finished.
        if (!lists.isPending()) {
            // The empty view is installed only once, the first time a finished result is seen.
            if (this.activity.listsGrid.getEmptyView() == null) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                this.activity.listsGrid.setEmptyView(this.activity.emptyView);
            }
            for (int i = 0; i < lists.size(); i++) {
                arrayList.add(lists.get(i));
            }
        }
        return arrayList;
    }
}
