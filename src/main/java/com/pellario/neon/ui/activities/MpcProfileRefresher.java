/*
 * Background task that copies a group conversation's current state into the group profile screen:
 * subject, restricted flag, scan setting, description, toolbar title, and the mute switch with its
 * summary. It reads activity.mpcData and does nothing while that holds null. It writes straight
 * into the activity's fields and views, checking each view for null first, and invalidates the
 * options menu on every run that has data.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ChannelHelper;
import com.pellario.neon.util.ProfileUtils;

import java.text.DateFormat;
import java.util.Calendar;

final class MpcProfileRefresher extends BackgroundTask2 {



    final ViewMpcProfileActivity activity;



    MpcProfileRefresher(final ViewMpcProfileActivity mpcProfileActivity)
    {
        super((byte) 0);
        this.activity = mpcProfileActivity;
    }



    MpcProfileRefresher(final ViewMpcProfileActivity mpcProfileActivity, final byte marker)
    {
        // The marker argument is ignored, so both constructors build the same task.
        this(mpcProfileActivity);
    }



    @Override
    protected final void execute() throws TaskException
    {
        if (activity.mpcData.get() != null)
        {
            final Conversation conversation = activity.mpcData.get();

            final String subject = conversation.title;

            // The shown subject is replaced only when ChannelHelper.isDifferent accepts the new
            // title against the current one.
            if (ChannelHelper.isDifferent(activity.subject, subject))
            {
                activity.subject = subject;
            }

            // restricted is stored for ParticipantClickListener, which passes it to
            // canRetryKeyExchange.
            activity.restricted = conversation.restricted;
            if (activity.scanEnabled != ProfileUtils.isScanEnabled(conversation))
            {
                activity.scanEnabled = ProfileUtils.isScanEnabled(conversation);
                activity.invalidateOptionsMenu();
            }

            activity.invalidateOptionsMenu();

            if (activity.descriptionView != null)
            {
                activity.descriptionView.setText(conversation.description);
            }

            if (activity.toolbarTitleView != null)
            {
                // An empty or null description falls back to the conversation_mpc_header string
                // for the title.
                activity.toolbarTitleView.setText(TextUtils.isEmpty(conversation.description)
                    ? BbmApplication.getInstance().getString(R.string.conversation_mpc_header)
                    : conversation.description);
            }

            if (activity.muteNotificationsView != null)
            {
                // ContactNames.isMuted alone decides the switch state; muteUntil only selects the
                // summary text.
                final boolean muted = ContactNames.isMuted(conversation);

                activity.muteNotificationsView.setChecked(muted);

                if (muted)
                {
                    // A positive muteUntil is read as milliseconds and shown in the device's time
                    // format, with no date. For example, an end at 14:30 gives
                    // mute_notifications_time_subtext filled with that time. A value of zero or
                    // below shows the forever text.
                    if (conversation.muteUntil > 0)
                    {
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(conversation.muteUntil);
                        final DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(activity);
                        activity.muteNotificationsView.setSummary(BbmApplication.getInstance().getString(R.string.mute_notifications_time_subtext, dateFormat.format(calendar.getTime())));
                    }
                    else
                    {
                        activity.muteNotificationsView.setSummary(R.string.mute_notifications_forever_subtext);
                    }
                }
                else
                {
                    // Not muted: the summary shows the enabled text.
                    activity.muteNotificationsView.setSummary(R.string.mute_notifications_enabled_subtext);
                }
            }
        }
    }
}
