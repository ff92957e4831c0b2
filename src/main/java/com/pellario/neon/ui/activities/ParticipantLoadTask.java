package com.pellario.neon.ui.activities;

import com.pellario.neon.AppServices;
import com.pellario.neon.model.BackgroundTask;
import com.pellario.neon.model.TaskException;

final class ParticipantLoadTask extends BackgroundTask {
    final GroupParticipantDetailsActivity activity;

    ParticipantLoadTask(GroupParticipantDetailsActivity groupParticipantDetailsActivity) {
        super((byte) 0);
        this.activity = groupParticipantDetailsActivity;
    }

    @Override // com.pellario.neon.model.BackgroundTask
    protected final Object load() throws TaskException {
        // Returns the group for the activity's groupUri from the app-wide group service.
        return AppServices.getModels().groupService.getGroup(this.activity.groupUri);
    }
}
