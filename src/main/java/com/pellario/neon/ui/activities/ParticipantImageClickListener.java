/*
 * Tap handler for a participant tile. It pairs the tile's holder with the participant bound at
 * that moment and hands a PictureViewerOpener to ConditionalTask.execute, which may open the
 * picture viewer.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.task.ConditionalTask;

final class ParticipantImageClickListener implements View.OnClickListener {



    final MpcParticipantViewHolder holder;
    final MpcParticipant participant;



    ParticipantImageClickListener(MpcParticipantViewHolder holder, MpcParticipant participant)
    {
        this.holder = holder;
        this.participant = participant;
    }



    @Override
    public final void onClick(final View view)
    {
        ConditionalTask.execute(new PictureViewerOpener(this));
    }
}
