/*
 * Lazily built list of one group's upcoming events, read from observeUpcomingEvents for the group
 * uri and sorted with GroupListComparator. GroupRepository keeps one per uri and hands it back on
 * later calls.
 */
package com.pellario.neon.group;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class GroupListByUri extends LazyList<EventInfo> {

    private final GroupRepository repository;
    private final String groupUri;

    GroupListByUri(GroupRepository repository, String groupUri) {

        super();

        this.repository = repository;
        this.groupUri = groupUri;
    }

    @Override
    protected List compute() throws TaskException {

        List<EventInfo> list = new ArrayList();

        TaskResult<EventInfo> source = BbmApplication
                .getGroupRepository()
                .observeUpcomingEvents(this.groupUri);

        for (EventInfo event : source.getValue()) {

            // The pending check runs before each add. A source that is pending at its first
            // element gives an empty list, and one that turns pending partway through returns the
            // events gathered so far, unsorted.
            if (source.isPending()) {
                return list;
            }

            list.add(event);

        }

        Collections.sort(list, new GroupListComparator(this));

        return list;
    }

}
