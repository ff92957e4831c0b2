package com.pellario.neon.ui.activities;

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
        // Rows are rebuilt from scratch on every update. Each row is built later through post.
        activity.participantsContainer.removeAllViews();
        int i = 0;
        Iterator iterator = activity.participantObserver.getList().iterator();
        // at most five rows are shown
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            Participant rp = (Participant)iterator.next();
            Contact c = BbmApplication.getAdsModel().getUser(rp.userUri);
            // The loop stops at the first contact not marked visible, so later participants are
            // skipped even if they are visible.
            if (c.visible != TriState.YES)
            {
                break;
            }
            AdCreativeData creativeData = BbmApplication.getAdsModel().getAvatarForUser(c).getValue();
            activity.participantsContainer.post(new ParticipantRowBuilder(activity, c, rp, creativeData));
            i++;
            if (i == 5)
            {
                break;
            }
        } while (true);
        String s = String.valueOf(activity.participantObserver.size());
        activity.participantsCount.setText(s);
        byte byte0;
        // View more appears only above five, matching the row limit: 6 participants show it, 5 do
        // not.
        if (activity.participantObserver.size() > 5)
        {
            byte0 = 0;
        } else
        {
            byte0 = 8;
        }
        activity.viewMoreButton.setVisibility(byte0);
    }
}
