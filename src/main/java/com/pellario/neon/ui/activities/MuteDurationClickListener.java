package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.chatformat.ContactNames;

final class MuteDurationClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final MuteNotificationsListener owner;
    private int selectedIndex;

    MuteDurationClickListener(MuteNotificationsListener mutenotificationslistener)
    {
        owner = mutenotificationslistener;
        selectedIndex = -1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // An index outside memberCounts falls back to setMuted(true) instead of a timed mute.
        if (i >= 0 && i < ViewMpcProfileActivity.memberCounts.length)
        {
            selectedIndex = i;
            // hours to milliseconds
            long l = System.currentTimeMillis() + (ViewMpcProfileActivity.memberCounts[selectedIndex] * 0x36ee80L);
            ContactNames.muteUntil(owner.activity.mpcUri, l);
        } else
        {
            ContactNames.setMuted(owner.activity.mpcUri, true);
        }
    }
}
