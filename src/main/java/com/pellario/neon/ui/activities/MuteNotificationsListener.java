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

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Checking does not mute right away. A duration dialog opens, and cancelling it unchecks
        // the switch again.
        if (flag)
        {
            MuteDurationClickListener muteDurationClickListener = new MuteDurationClickListener(this);
            android.support.v7.a.ad builder = (new android.support.v7.a.ad(activity, R.style.BBMAppTheme_dialog)).a(R.string.mute_notifications);
            // dialog items and their click listener
            builder.a.s = builder.a.a.getResources().getTextArray(R.array.mute_notifications_options);
            builder.a.u = muteDurationClickListener;
            builder.a(new MuteCancelListener(this)).a().show();
        } else
        {
            // Unchecking unmutes at once.
            ContactNames.setMuted(activity.mpcUri, false);
        }
    }
}
