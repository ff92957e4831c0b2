package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.EventInfo;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy list that supplies GroupEventsAdapter with the group's upcoming events. It reads them from
 * the group repository using the activity's groupUri.
 */
final class GroupEventsLoader extends LazyList<EventInfo> {
    final GroupEventsActivity activity;

    GroupEventsLoader(GroupEventsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final List<EventInfo> compute() throws TaskException {
        List<EventInfo> events = BbmApplication.getGroupRepository().observeUpcomingEvents(this.activity.groupUri).getResult();
        // A null result becomes an empty list, so the adapter always receives a list.
        return events == null ? new ArrayList<>() : events;
    }
}
