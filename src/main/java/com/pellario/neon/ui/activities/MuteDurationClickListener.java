/*
 * Handles a choice in the mute-duration dialog: a valid index picks an hour count from
 * memberCounts and mutes until now plus that many hours, while any other index calls
 * setMuted(true) instead.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.text.format.DateUtils;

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

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        if (which >= 0 && which < ViewMpcProfileActivity.memberCounts.length)
        {
            selectedIndex = which;
            // hours to milliseconds
            long muteUntil = System.currentTimeMillis() + (ViewMpcProfileActivity.memberCounts[selectedIndex] * DateUtils.HOUR_IN_MILLIS);
            ContactNames.muteUntil(owner.activity.mpcUri, muteUntil);
        } else
        {
            ContactNames.setMuted(owner.activity.mpcUri, true);
        }
    }
}
