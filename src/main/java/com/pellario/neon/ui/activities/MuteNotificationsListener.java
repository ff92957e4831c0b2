/*
 * Drives muting from the mute switch: checking it opens a dialog of mute durations, with
 * MuteDurationClickListener handling a choice and MuteCancelListener handling a cancel, while
 * unchecking it calls setMuted(false) at once.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.R;
import com.pellario.neon.chatformat.ContactNames;

final class MuteNotificationsListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ViewMpcProfileActivity activity;

    MuteNotificationsListener(ViewMpcProfileActivity viewmpcprofileactivity)
    {
        activity = viewmpcprofileactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if (isChecked)
        {
            MuteDurationClickListener muteDurationClickListener = new MuteDurationClickListener(this);
            android.support.v7.app.AlertDialog.Builder builder = (new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)).setTitle(R.string.mute_notifications);
            // dialog items and their click listener
            builder.setItems(R.array.mute_notifications_options, muteDurationClickListener);
            // Without the cancel listener, dismissing the dialog would leave the switch checked
            // although no mute was set.
            builder.setOnCancelListener(new MuteCancelListener(this)).create().show();
        } else
        {
            ContactNames.setMuted(activity.mpcUri, false);
        }
    }
}
