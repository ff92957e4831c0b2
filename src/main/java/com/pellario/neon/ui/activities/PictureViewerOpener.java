package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

/**
 * Opens ConversationPictureViewerActivity for one participant's picture. run returns true only
 * when the activity was started.
 */
final class PictureViewerOpener implements Task {



    final ParticipantImageClickListener holder;



    PictureViewerOpener(ParticipantImageClickListener participantImageClickListener)
    {
        this.holder = participantImageClickListener;
    }



    @Override
    public final boolean execute() throws TaskException
    {
        boolean launched = false;

        final Conversation channel = holder.holder.adapter.activity.mpcData.get();
        // Nothing opens while the conversation is missing or pictureAllowed is anything but YES.
        // Only YES passes.
        if (channel != null && channel.pictureAllowed == TriState.YES)
        {
            final Intent intent = new Intent(holder.holder.adapter.context, ConversationPictureViewerActivity.class);
            intent.putExtra("groupUri", holder.holder.adapter.activity.mpcUri);
            intent.putExtra("pictureKey", holder.participant.message.getKey());
            // A protected conversation keeps its pictures from being shared.
            intent.putExtra("disableShare", channel.isProtected);

            holder.holder.adapter.context.startActivity(intent);
            launched = true;
        }

        return launched;
    }
}
