/*
 * Background computation that builds a position-to-key bidirectional map from the activity's
 * picture query, where index i maps to the message key of the i-th participant.
 */
package com.pellario.neon.ui.activities;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class PictureKeysLoadTask extends BackgroundTask {

    final ConversationPictureViewerActivity activity;

    PictureKeysLoadTask(ConversationPictureViewerActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws TaskException {
        BiMap<Integer, String> keys =
                HashBiMap.create();

        List<MpcParticipant> pictureMpcParticipants =
                activity.pictureQuery.getList();

        // A null or empty list yields an empty map rather than null.
        if (pictureMpcParticipants != null && !pictureMpcParticipants.isEmpty()) {
            for (int i = 0; i < pictureMpcParticipants.size(); ++i) {
                // BiMap values must be unique, so put throws if two participants share a message
                // key.
                keys.put(i, pictureMpcParticipants.get(i).message.getKey());
            }
        }

        return keys;
    }

}
