/*
 * Background task whose result is the size of the list held by the group repository's observed
 * groups value; that value is cast to List, so any other type fails with ClassCastException.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class CountMembersTask extends BackgroundTask {
    final ReceivedPendingGroupInviteActivity activity;

    CountMembersTask(ReceivedPendingGroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws TaskException {
        return ((List<?>) activity.repository.groupRepository.observeGroups().getValue()).size();
    }
}
