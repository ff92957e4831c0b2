/*
 * Produces, as this background task's result, the Group that the application's group repository
 * holds for the activity's groupUri.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ParticipantLoadTask extends BackgroundTask {
    final GroupParticipantDetailsActivity activity;

    ParticipantLoadTask(GroupParticipantDetailsActivity groupParticipantDetailsActivity) {
        super((byte) 0);
        this.activity = groupParticipantDetailsActivity;
    }

    @Override // com.pellario.neon.tasks.BackgroundTask
    protected final Object compute() throws TaskException {
        // groupUri is read when compute runs, not when the task is built.
        return BbmApplication.getModels().groupRepository.getGroup(this.activity.groupUri);
    }
}
