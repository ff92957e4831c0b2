/*
 * When the mute-duration dialog is cancelled without a choice, unchecks the mute switch so it does
 * not appear on while no mute was set.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class MuteCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final MuteNotificationsListener owner;

    MuteCancelListener(MuteNotificationsListener mutenotificationslistener)
    {
        owner = mutenotificationslistener;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        owner.activity.muteNotificationsView.setChecked(false);
    }
}
