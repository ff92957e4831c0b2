/*
 * Lazily builds the list-picker entries for NewListItemActivity from the group's lists, and
 * refills the activity's categoryMap from list id to name as it goes. When the lookup returns
 * lists, the first entry is the add-list button label, so list names start at index 1. Only lists
 * whose visible flag is YES are added.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class CategoryList extends LazyList<String> {
    private final NewListItemActivity activity;

    CategoryList(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<String> compute()
            throws TaskException {
        TaskResult result = this.activity.dataService.observeLists(this.activity.groupUri);
        // An empty result returns an empty list without clearing categoryMap or notifying the
        // picker, so the old map entries stay.
        if (result.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<String> categories = new ArrayList<>();
        this.activity.categoryMap.clear();
        categories.add(this.activity.getResources().getString(R.string.group_add_list_button));
        for (GroupList groupList : (List<GroupList>) result.getValue()) {
            if (groupList.visible != TriState.YES) {
                continue;
            }
            if ((TextUtils.equals(this.activity.selectedCategory, groupList.name)) && (TextUtils.equals(this.activity.listUri, groupList.id))) {
                this.activity.listUri = groupList.id;
            }
            this.activity.categoryMap.put(groupList.id, groupList.name);
            categories.add(groupList.name);
        }
        // The picker is notified here, before the new entries are returned to the caller.
        this.activity.listPicker.notifyDataSetChanged();
        return categories;
    }
}
