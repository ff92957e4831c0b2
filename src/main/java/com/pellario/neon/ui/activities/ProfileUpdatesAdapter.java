/*
 * Renders FeedNotification items as contact update rows on the profile screen, keyed by
 * notification id. createView inflates a row and stores a holder. bindView fills in the date and
 * builds an HTML message from a string resource chosen by the update kind. Display names and text
 * are HTML-encoded before they go into those templates, and the result is shown through
 * InlineImageTextView.setHtmlText.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.ChangeKind;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.chatformat.ContactNames;

final class ProfileUpdatesAdapter extends ItemListAdapter
{
    ProfileUpdatesAdapter(final ViewProfileActivity parentActivity, final DataSource source)
    {
        super(source);
        activity = parentActivity;
    }

    @Override
    protected Object getKey(final Object item)
    {
        final FeedNotification update = (FeedNotification) item;
        return update.id;
    }

    @Override
    protected View createView(final int position, final View recycledView, final ViewGroup parent)
    {
        // Inflates with the application context, and ignores recycledView, so each call yields a
        // fresh row and holder.
        final LayoutInflater inflater = LayoutInflater.from(BbmApplication.getInstance());
        final View view = inflater.inflate(R.layout.list_item_profile_updates, parent, false);
        final ProfileUpdateViewHolder viewHolder = new ProfileUpdateViewHolder(this);
        viewHolder.messageView = (TextView) view.findViewById(R.id.profile_update_message);
        viewHolder.dateView = (TextView) view.findViewById(R.id.profile_update_date);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(final View view, final Object item) throws TaskException
    {
        final FeedNotification update = (FeedNotification) item;

        // A null view is skipped without error.
        if (view != null)
        {
            final ProfileUpdateViewHolder viewHolder = (ProfileUpdateViewHolder) view.getTag();
            final Contact contact = BbmApplication.getAdsModel().getUser(update.contactId);

            // timestamp is divided by SECOND_IN_MILLIS (1000) before formatting, so a value of
            // 1500000 reaches the formatter as 1500.
            viewHolder.dateView.setText(TimeFormatter.formatTimestamp(activity,
                    update.timestamp / DateUtils.SECOND_IN_MILLIS));

            // html stays null for any kind not matched below, and that null is then passed to
            // setHtmlText.
            String html = null;
            // NOTE: any encoded text, such as display names, must be HTML encoded before sending
            // to InlineTextXXXX controls for interpretation
            final String displayName = TextUtils
                    .htmlEncode(ContactNames.getDisplayName(contact));
            final String value = TextUtils.htmlEncode(update.text);

            if (update.kind == ChangeKind.PersonalMessage)
            {
                html = activity.getString(R.string.update_list_personalmessage, displayName, value);
            }
            else if (update.kind == ChangeKind.Avatar)
            {
                html = activity.getString(R.string.update_list_avatar, displayName);
            }
            else if (update.kind == ChangeKind.SharedPhoto)
            {
                html = activity.getString(R.string.update_list_shared_photo, displayName);
            }
            else if (update.kind == ChangeKind.NewContact)
            {
                html = activity.getString(R.string.update_list_newcontact, displayName);
            }
            else if (update.kind == ChangeKind.DisplayName)
            {
                // A display-name change uses the encoded previous name rather than the current
                // display name, with value as the new name.
                html = activity.getString(R.string.update_list_displayname, TextUtils
                        .htmlEncode(update.previousName), value);
            }
            else if (update.kind == ChangeKind.NowPlayingMessage)
            {
                html = activity.getString(R.string.update_list_nowplayingmessage, displayName,
                        value);
            }
            else if (update.kind == ChangeKind.Protected)
            {
                // Protected updates take their text from getPolicyTitle, for the protection state
                // built from update.extra, instead of from a template. That text is not
                // HTML-encoded here.
                html = ProfileUtils.getPolicyTitle(activity, com.pellario.neon.model.ProtectionState.fromValue(update.extra));
            }

            // The cast requires the layout's profile_update_message view to be an
            // InlineImageTextView, even though the holder types it as TextView.
            final InlineImageTextView updateMessageView = (InlineImageTextView) viewHolder.messageView;
            updateMessageView.setHtmlText(html);
        }
    }

    final ViewProfileActivity activity;
}
