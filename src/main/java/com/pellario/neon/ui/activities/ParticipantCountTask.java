package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class ParticipantCountTask extends BackgroundTask {
    final GroupParticipantDetailsActivity activity;

    ParticipantCountTask(GroupParticipantDetailsActivity groupParticipantDetailsActivity) {
        this.activity = groupParticipantDetailsActivity;
    }

    @Override // com.pellario.neon.tasks.BackgroundTask
    protected final Object compute() throws TaskException {
        // The result is the number of members of the group, boxed as an Integer.
        // getResult must return a list here, not null.
        return ((List) BbmApplication.getGroupRepository().observeMembers(this.activity.groupUri).getResult()).size();
    }
}
