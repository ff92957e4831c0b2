/*
 * Background computation that maps each message key in the activity's picture query to its
 * participant, for lookup by key.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PictureMapLoadTask extends BackgroundTask {

    final ConversationPictureViewerActivity activity;

    PictureMapLoadTask(ConversationPictureViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws TaskException {
        Map<String, MpcParticipant> pictureMap = new HashMap<>();

        List<MpcParticipant> pictureMpcParticipants =
                activity.pictureQuery.getList();

        // An empty list gives an empty map; with duplicate keys the later participant replaces the
        // earlier one.
        if (!pictureMpcParticipants.isEmpty()) {
            for (MpcParticipant participant : pictureMpcParticipants) {
                pictureMap.put(participant.message.getKey(), participant);
            }
        }

        return pictureMap;
    }

}
