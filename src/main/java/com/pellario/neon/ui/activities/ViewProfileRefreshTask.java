/*
 * Fills the profile screen from the model's contact for the activity's user uri: the uri row,
 * whether the name can be edited, the policies menu entry, the toolbar title, local time and
 * location, name, info line, status, PIN, avatar and the empty-feed view. Nothing is touched until
 * the contact is known to exist. It reads userUri and isSelf from the activity and writes back
 * isPinned and showPolicies, which the options menu and later runs depend on.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.chatformat.ContactNames;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

final class ViewProfileRefreshTask extends BackgroundTask2
{
    ViewProfileRefreshTask(final ViewProfileActivity act)
    {
        super((byte) 0);
        activity = act;
    }

    @Override
    protected void execute() throws TaskException
    {
        final Contact contact = BbmApplication.getAdsModel().getUser(activity.userUri);

        // A contact whose existence is MAYBE or NO leaves the screen as it is; only YES goes on.
        if (contact.exists != TriState.YES)
        {
            return;
        }

        // We are pinned if the profile is self AND they have a pin
        activity.isPinned = (activity.isSelf && !contact.customPin.isEmpty());

        boolean nameEditable = true;

        // The uri row is bound only while the protocol is connected; otherwise it is hidden and
        // the name stays editable.
        if (BbmApplication.getAdsModel().protocol.getStatus() == com.pellario.neon.app.ServiceStatus.CONNECTED)
        {
            ViewProfileActivity.access$2500(activity, contact);
            ViewProfileActivity.bindUri(activity, contact.uri);

            // The uri is not editable when it is hidden for the self contact, or when another
            // contact has no name
            if ((activity.isSelf && ProfileUtils.shouldHideUri(contact.uri)) ||
                    (!activity.isSelf && contact.displayName.trim().isEmpty()))
            {
                nameEditable = false;
            }
        }
        else
        {
            activity.uriContainer.setVisibility(View.GONE);
        }

        final boolean policiesNowVisible = (activity.isSelf && BbmApplication.getAdsModel().isProtectionEnabled());

        // The options menu is rebuilt only when the policies flag flips, so repeated refreshes
        // with the same value don't invalidate it.
        if (activity.showPolicies != policiesNowVisible)
        {
            activity.showPolicies = policiesNowVisible;
            activity.invalidateOptionsMenu();
        }

        // This single flag drives both the description edit button's clickability and the edit
        // icon, keeping them in step.
        if (nameEditable)
        {
            activity.descriptionEditButton.setClickable(true);
            activity.displayNameEditIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.descriptionEditButton.setClickable(false);
            activity.displayNameEditIcon.setVisibility(View.GONE);
        }

        // When toolbarTitle is null, only the other name views are filled.
        if (activity.toolbarTitle != null)
        {
            activity.toolbarTitle.setText(ContactNames.getDisplayName(contact));
        }

        if (contact.timezoneShown)
        {
            activity.locationContainer.setVisibility(View.VISIBLE);
            final InlineImageTextView timeView = activity.locationTimezone;
            final TimeZone timeZone = TimeZone.getTimeZone(contact.timeZoneId);
            final Calendar calendar = new GregorianCalendar(timeZone);
            // The time is taken now in the contact's zone; an unknown zone id makes
            // TimeZone.getTimeZone fall back to GMT. The hour is not padded, so 9 hours 5 minutes
            // reads "9:05".
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final String minutes;

            // Minutes are always shown with two digits
            if (calendar.get(Calendar.MINUTE) < 10)
            {
                minutes = "0" + calendar.get(Calendar.MINUTE);
            }
            else
            {
                minutes = String.valueOf(calendar.get(Calendar.MINUTE));
            }

            // The daylight-saving name is asked for only while daylight time is in effect now.
            final String zoneName = calendar.getTimeZone().getDisplayName(
                    calendar.getTimeZone().inDaylightTime(calendar.getTime()), TimeZone.SHORT);
            // A location is wrapped in asterisks before the time, e.g. Paris at 14:30 gives
            // "*Paris*14:30 CET"; without one only the time and zone name show.
            timeView.setText(contact.location.isEmpty() ? hour + ":" + minutes + " " + zoneName
                    : "*" + contact.location + "*" + hour + ":" + minutes + " " + zoneName);
        }
        else
        {
            activity.locationContainer.setVisibility(View.GONE);
        }

        activity.displayDescription.setText(ContactNames.getDisplayName(contact));
        activity.statusMessageView.setText(ContactNames.getInfoLine(activity, contact));

        // The English status names are shown translated
        String statusText = contact.statusMessage;

        // Any other status message is shown as typed.
        if (statusText.equals("Busy"))
        {
            statusText = activity.getString(R.string.main_status_busy);
        }
        else if (statusText.equals("Available"))
        {
            statusText = activity.getString(R.string.main_status_available);
        }
        else if (statusText.isEmpty())
        {
            statusText = activity.getString(R.string.main_status_unknown);
        }

        activity.statusText.setText(statusText);

        activity.pinText.setText(ContactNames.formatContactPin(activity, contact).toUpperCase());

        activity.avatar.setContent(contact);

        final List<FeedNotification> updates = BbmApplication.getAdsModel().getFriendList(
                activity.userUri).get();

        // A null list leaves the empty-feed view as it is; an empty list shows it and any update
        // hides it.
        if (activity.emptyFeedView != null && updates != null)
        {
            activity.emptyFeedView.setVisibility(updates.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The profile screen this task reads from and writes to, set once in the constructor.
     */
    final ViewProfileActivity activity;
}
