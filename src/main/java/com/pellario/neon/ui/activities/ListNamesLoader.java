package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the group's lists for the list picker; each list's uri is kept in categoryMap
 * under its name, where findCategoryKey looks it up.
 */
final class ListNamesLoader extends LazyList<String> {
    final NewListItemActivity activity;

    ListNamesLoader(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<String> compute() throws TaskException {
        List<String> names = new ArrayList<String>();
        if (activity.dataService == null) {
            return names;
        }
        for (GroupList list : (List<GroupList>) activity.dataService.observeLists(activity.groupUri).get()) {
            activity.categoryMap.put(list.uri, list.name);
            names.add(list.name);
        }
        return names;
    }
}
