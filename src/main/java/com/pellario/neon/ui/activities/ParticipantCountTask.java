package com.pellario.neon.ui.activities;

import com.pellario.neon.AppServices;
import com.pellario.neon.model.BackgroundTask;
import com.pellario.neon.model.TaskException;

import java.util.List;

final class ParticipantCountTask extends BackgroundTask {
    final GroupParticipantDetailsActivity activity;

    ParticipantCountTask(GroupParticipantDetailsActivity groupParticipantDetailsActivity) {
        this.activity = groupParticipantDetailsActivity;
    }

    @Override // com.pellario.neon.model.BackgroundTask
    protected final Object load() throws TaskException {
        // The result is the count of images loaded for participantId, boxed as an Integer.
        // getResult must return a list here, not null.
        return ((List) AppServices.getImageModel().loadImages(this.activity.participantId).getResult()).size();
    }
}
