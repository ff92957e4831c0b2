/*
 * Binds contacts and local-contact suggestions into list rows for ContactsFragment. Placeholder
 * uris get fixed text and artwork, and their message line is hidden. A real contact gets its name,
 * its avatar, and a subtitle: either a preview of an unread incoming last message with a type
 * icon, or the fragment's getContactName text. Typeface, icon and message-line visibility are set
 * on each real bind because rows are recycled.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.MessageType2;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.TriState;

final class ListContactAdapter extends ContactListAdapter
{

    ListContactAdapter(ContactsFragment contactsfragment, Context context, DataSource datasource, ImageDisplayRequest imageloader)
    {
        super(contactsfragment, context, datasource, imageloader);
        fragment = contactsfragment;
    }

    @Override
    protected final void bindContact(View view, Contact contact)
        throws TaskException
    {
        TextView textview = (TextView)view.findViewById(R.id.contact_name);
        AvatarView avatarview = (AvatarView)view.findViewById(R.id.contact_avatar);
        // The real-contact path checks this view for null before using it.
        InlineImageTextView inlineimagetextview = (InlineImageTextView)view.findViewById(R.id.contact_message);
        // Placeholder entries get fixed text and avatar, no left drawable, and the message line
        // gone.
        if (TextUtils.equals(contact.uri, "contacts_fragment_find_more_fake_user_uri"))
        {
            textview.setText(R.string.find_more_friends);
            textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            avatarview.setContent(R.drawable.add_more_friends_list);
            fragment.getResources().getColor(R.color.invite_more_background);
            inlineimagetextview.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.equals(contact.uri, "contacts_fragment_search_cloud_directory_user_uri"))
        {
            textview.setText(R.string.cloud_directory_contact_add_coworkers);
            textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            avatarview.setContent(R.drawable.find_coworker_list);
            inlineimagetextview.setVisibility(View.GONE);
            return;
        }
        // subtitle is assigned on every branch below before it is read.
        String name = ContactNames.getDisplayName(contact);
        Drawable drawable = null;
        String subtitle;
        textview.setText(name);
        // The style is reset on every bind because rows are recycled.
        textview.setTypeface(null, Typeface.NORMAL);
        avatarview.setContent(contact);
        avatarview.setLimitedLengthAnimation(false);
        Conversation conversation = BbmApplication.getAdsModel().getConversation(contact.uri);
        // Only a conversation that exists drives the bold text, preview and icon. Otherwise the
        // name stays normal and no icon is set.
        if (conversation != null && conversation.exists == TriState.YES)
        {
            Message2 message2 = BbmApplication.getAdsModel().getMessage(conversation.uri, conversation.lastMessageId);
            // Bold marks an incoming message that is not yet Read, and the same test picks the
            // preview text and the icon below.
            textview.setTypeface(null, message2.incoming && message2.status != DeliveryState.Read ? Typeface.BOLD : Typeface.NORMAL);
            if (message2.incoming && message2.status != DeliveryState.Read)
            {
                // The preview is built from the last message. An empty preview leaves an empty
                // subtitle, which hides the message line.
                Spanned spanned = new android.text.SpannedString(ContactNames.getMessagePreview(fragment.m_context, BbmApplication.getAdsModel(), message2));
                if (!TextUtils.isEmpty(spanned))
                {
                    subtitle = spanned.toString();
                } else
                {
                    subtitle = "";
                }
            } else
            {
                // For a read or outgoing last message, the subtitle falls back to getContactName.
                subtitle = fragment.getContactName(contact);
            }
            if (message2.incoming && message2.status != DeliveryState.Read)
            {
                // The icon depends on the message type: Ping, picture or file transfer, or
                // Broadcast each have their own, and any other type gets the generic unread icon.
                if (message2.type == MessageType2.Ping)
                {
                    drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_ping);
                } else
                if (message2.type == MessageType2.PictureTransfer || message2.type == MessageType2.FileTransfer)
                {
                    drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_file);
                } else
                if (message2.type == MessageType2.Broadcast)
                {
                    drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_broadcast_unread);
                } else
                {
                    drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_unread);
                }
            }
        } else
        {
            // Without a conversation, the subtitle comes from getContactName.
            subtitle = fragment.getContactName(contact);
        }
        if (inlineimagetextview != null)
        {
            // The drawable is set even when null, so a recycled row loses its previous icon.
            inlineimagetextview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // An empty subtitle hides the line and clears its text. Otherwise the line is shown
            // with the subtitle.
            if (TextUtils.isEmpty(subtitle))
            {
                inlineimagetextview.setVisibility(View.GONE);
                inlineimagetextview.setText("");
                return;
            } else
            {
                inlineimagetextview.setVisibility(View.VISIBLE);
                inlineimagetextview.setText(subtitle);
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    protected final void bindSuggestion(View view, LocalContact localcontact)
    {
        TextView textview = (TextView)view.findViewById(R.id.contact_name);
        AvatarView avatarview = (AvatarView)view.findViewById(R.id.contact_avatar);
        // Suggestions never show a message line, and the typeface is reset to normal in case the
        // recycled row was bold.
        view.findViewById(R.id.contact_message).setVisibility(View.GONE);
        textview.setText(localcontact.name);
        textview.setTypeface(null, Typeface.NORMAL);
        avatarview.setContent(localcontact);
    }

    @Override
    protected final View createItemView(ViewGroup viewgroup, int i)
    {
        // Inflated from the application instance's context without attaching, so the parent adds
        // the row itself.
        View view = LayoutInflater.from(BbmApplication.getInstance()).inflate(R.layout.list_item_contact_list, viewgroup, false);
        ((AvatarView)view.findViewById(R.id.contact_avatar)).setLimitedLengthAnimation(false);
        return view;
    }

    final ContactsFragment fragment;
}
