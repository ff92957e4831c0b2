/*
 * Builds the sorted group list that GroupListAdapter displays by merging the repository's live
 * groups and its groups under restore into one list of GroupKey. isPending is true while either
 * repository source is still pending, and compute reads both sources and sorts the result by name.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupKey;
import com.pellario.neon.group.GroupRestoreData;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class GroupDataSource extends ItemListLoader<GroupKey> {
    final GroupListAdapter owner;

    GroupDataSource(GroupListAdapter groupListAdapter) {
        this.owner = groupListAdapter;
    }

    @Override
    public final boolean isPending() {
        return BbmApplication.getGroupRepository().observeRestoreStatuses().isPending() || BbmApplication.getGroupRepository().observeGroups().isPending();
    }

    @Override
    protected final List<GroupKey> compute() throws TaskException {
        List arrayList = new ArrayList();
        for (Group key : (List<Group>) (List) BbmApplication.getGroupRepository().observeGroups().get()) {
            arrayList.add(new GroupKey(key));
        }
        for (GroupRestoreData key2 : (List<GroupRestoreData>) (List) BbmApplication.getGroupRepository().observeRestoreStatuses().get()) {
            arrayList.add(new GroupKey(key2));
        }
        if (!arrayList.isEmpty()) {
            // Collections.sort is stable, so when two names are equal the live group stays ahead
            // of the restore entry added after it. An empty list skips sorting and is returned as
            // it is.
            Collections.sort(arrayList, new GroupNameComparator(this));
        }
        return arrayList;
    }
}
