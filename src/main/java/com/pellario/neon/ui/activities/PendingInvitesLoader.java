/*
 * Lazy list that builds one search result for each group from the group repository; it is empty
 * while the groups are pending.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.Group;
import com.pellario.neon.search.SearchResult;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One search result for each group, which the search screen filters by group name; empty while
 * the groups are still loading.
 */
final class PendingInvitesLoader extends LazyList<SearchResult> {
    final InAppSearchActivity activity;

    PendingInvitesLoader(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<SearchResult> compute() throws TaskException {
        final TaskResult<Group> groups = BbmApplication.getGroupRepository().observeGroups();
        if (groups.isPending()) {
            // Collections.emptyList() cannot be modified, unlike the ArrayList built below, so the
            // two outcomes differ if a caller tries to change the result.
            return Collections.emptyList();
        }
        final List<SearchResult> results = new ArrayList<>();
        // Results keep the order in which the repository returns the groups.
        for (final Group group : groups.getResult()) {
            results.add(new SearchResult(group));
        }
        return results;
    }
}
