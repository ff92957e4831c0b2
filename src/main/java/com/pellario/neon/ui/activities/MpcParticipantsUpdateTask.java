/*
 * Rebuilds the participant rows on the profile screen from the participant observer: it clears the
 * container, posts a ParticipantRowBuilder for each leading participant whose contact is marked
 * visible, then updates the total count and the view-more button.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Participant;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.Iterator;

final class MpcParticipantsUpdateTask extends BackgroundTask2
{

    final ViewMpcProfileActivity activity;

    MpcParticipantsUpdateTask(ViewMpcProfileActivity viewmpcprofileactivity)
    {
        super((byte)0);
        activity = viewmpcprofileactivity;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        activity.participantsContainer.removeAllViews();
        int rowCount = 0;
        Iterator iterator = activity.participantObserver.getList().iterator();
        // at most five rows are shown
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Participant participant = (Participant)iterator.next();
            Contact contact = BbmApplication.getAdsModel().getUser(participant.userUri);
            // The loop stops at the first contact not marked YES instead of skipping it, so later
            // participants get no row even if they are visible.
            if (contact.visible != TriState.YES)
            {
                break;
            }
            AdCreativeData creativeData = BbmApplication.getAdsModel().getAvatarForUser(contact).getValue();
            // The builder is posted to the container's message queue, so it runs after this method
            // returns, in iteration order.
            activity.participantsContainer.post(new ParticipantRowBuilder(activity, contact, participant, creativeData));
            rowCount++;
            if (rowCount == 5)
            {
                break;
            }
        } while (true);
        activity.participantsCount.setText(String.valueOf(activity.participantObserver.size()));
        int visibility;
        // The button shows only when there are more than five participants, matching the row
        // limit; for example, 7 participants give at most five rows and a visible button.
        if (activity.participantObserver.size() > 5)
        {
            visibility = View.VISIBLE;
        } else
        {
            visibility = View.GONE;
        }
        activity.viewMoreButton.setVisibility(visibility);
    }
}
