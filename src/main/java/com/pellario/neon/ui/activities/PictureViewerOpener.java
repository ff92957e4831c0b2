/*
 * Task run when a participant tile is tapped. It reads the group conversation from the activity's
 * mpcData and, when pictures are allowed there, starts ConversationPictureViewerActivity for that
 * group and the tapped participant's message key. It returns true only once the viewer has been
 * started.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class PictureViewerOpener implements Task {



    final ParticipantImageClickListener listener;



    PictureViewerOpener(ParticipantImageClickListener participantImageClickListener)
    {
        this.listener = participantImageClickListener;
    }



    @Override
    public final boolean execute() throws TaskException
    {
        boolean launched = false;

        final Conversation conversation = listener.holder.adapter.activity.mpcData.get();
        // Nothing opens while the conversation is missing or pictureAllowed is anything but YES.
        // Only YES passes.
        if (conversation != null && conversation.pictureAllowed == TriState.YES)
        {
            // The viewer is started from the adapter's context, reached through the holder and
            // adapter.
            final Intent intent = new Intent(listener.holder.adapter.context, ConversationPictureViewerActivity.class);
            intent.putExtra("groupUri", listener.holder.adapter.activity.mpcUri);
            // The picture is found by the message key of the participant bound to the tapped tile.
            intent.putExtra("pictureKey", listener.participant.message.getKey());
            // A protected conversation keeps its pictures from being shared.
            intent.putExtra("disableShare", conversation.isProtected);

            listener.holder.adapter.context.startActivity(intent);
            launched = true;
        }

        return launched;
    }
}
