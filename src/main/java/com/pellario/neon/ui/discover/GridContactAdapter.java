/*
 * Binds contacts and local-contact suggestions into grid cells for ContactsFragment. Placeholder
 * uris from the section loader get fixed text and artwork. Real contacts get a direction-aware
 * name, an avatar, a busy icon, and an unread splat read from the conversation's last message.
 * bindContact sets the left drawable and the splat on every path because cells are recycled.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ContactsGridItem;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class GridContactAdapter extends ContactListAdapter
{

    GridContactAdapter(ContactsFragment contactsfragment, Context context, DataSource datasource, ImageDisplayRequest imageloader)
    {
        super(contactsfragment, context, datasource, imageloader);
        fragment = contactsfragment;
    }

    @Override
    protected final void bindContact(View view, Contact contact)
        throws TaskException
    {
        ContactsGridItem contactsgriditem = (ContactsGridItem)view;
        TextView textview = contactsgriditem.getContactName();
        AvatarView avatarview = contactsgriditem.getContactAvatar();
        // Placeholder entries from the section loader get fixed text and artwork. Drawables are
        // cleared because cells are recycled, and the splat is hidden.
        if (TextUtils.equals(contact.uri, "contacts_fragment_find_more_fake_user_uri"))
        {
            textview.setCompoundDrawables(null, null, null, null);
            textview.setText(R.string.outer_circle_contact_add_more_friends);
            avatarview.setContent(R.drawable.add_more_friends_grid);
            contactsgriditem.getContactSplat().setVisibility(View.INVISIBLE);
            return;
        }
        if (TextUtils.equals(contact.uri, "contacts_fragment_search_cloud_directory_user_uri"))
        {
            textview.setCompoundDrawables(null, null, null, null);
            textview.setText(R.string.cloud_directory_contact_add_coworkers);
            avatarview.setContent(R.drawable.find_coworker_grid);
            contactsgriditem.getContactSplat().setVisibility(View.INVISIBLE);
            return;
        }
        // Display name from ContactNames. The checks below pick the side from its characters: a
        // name with no directional marks but some RTL letters is aligned right, and a plain Latin
        // name is aligned left.
        String s = ContactNames.getDisplayName(contact);
        // align right-to-left names to the right
        if (!StringUtils.isEmpty(s))
        {
            // Names with directional characters follow isRtl, otherwise any RTL character picks the right. An
            // empty name keeps the recycled gravity.
            if (ToastUtils.hasDirectionalChars(s))
            {
                if (ToastUtils.isRtl(s))
                {
                    textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else
                {
                    textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                }
            } else
            if (StringUtils.isEmpty(s) || !ToastUtils.containsRtl(s))
            {
                textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            } else
            {
                textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            }
        }
        textview.setText(s);
        avatarview.setContent(contact);
        avatarview.setLimitedLengthAnimation(false);
        // The left drawable is the fragment's busy icon for busy contacts, and none otherwise.
        Drawable drawable = null;
        if (contact.busy)
        {
            drawable = fragment.busyIcon;
        }
        // The compound drawables are touched only when the left one differs, so a recycled cell
        // already showing the same icon is left alone.
        if (drawable != textview.getCompoundDrawables()[0])
        {
            textview.setCompoundDrawables(drawable, null, null, null);
        }
        // Conversation keyed by the contact uri. It is null-checked because there may be none.
        Conversation conversation = BbmApplication.getAdsModel().getConversation(contact.uri);
        // The splat is visible only when an existing conversation with a positive timestamp
        // ends in an incoming unread message. Otherwise it is invisible and keeps its space.
        if (conversation != null && conversation.exists == TriState.YES && conversation.timestamp > 0L)
        {
            // The last message decides the splat: it shows only when that message is incoming and
            // not yet Read.
            Message2 message2 = BbmApplication.getAdsModel().getMessage(conversation.uri, conversation.lastMessageId);
            int visibility;
            if (message2.incoming && message2.status != DeliveryState.Read)
            {
                visibility = View.VISIBLE;
            } else
            {
                visibility = View.INVISIBLE;
            }
            contactsgriditem.getContactSplat().setVisibility(visibility);
            return;
        }
        contactsgriditem.getContactSplat().setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void bindSuggestion(View view, LocalContact localcontact)
    {
        // Suggestions follow the same gravity rules as contacts, keyed on the local contact's
        // name, and set only text, gravity and avatar.
        ContactsGridItem contactsgriditem = (ContactsGridItem)view;
        TextView textview = contactsgriditem.getContactName();
        AvatarView avatarview = contactsgriditem.getContactAvatar();
        String s = localcontact.name;
        if (!StringUtils.isEmpty(s))
        {
            if (ToastUtils.hasDirectionalChars(s))
            {
                if (ToastUtils.isRtl(s))
                {
                    textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else
                {
                    textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                }
            } else
            if (StringUtils.isEmpty(s) || !ToastUtils.containsRtl(s))
            {
                textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            } else
            {
                textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            }
        }
        textview.setText(s);
        avatarview.setContent(localcontact);
    }

    @Override
    protected final View createItemView(ViewGroup viewgroup, int i)
    {
        // Inflated from the application instance's context with attachToRoot false, so the grid
        // adds the cell itself while viewgroup still supplies the layout params.
        ContactsGridItem contactsgriditem = (ContactsGridItem)LayoutInflater.from(BbmApplication.getInstance()).inflate(R.layout.list_item_contact_grid, viewgroup, false);
        // Limited-length animation is switched off once at creation, and again in bindContact for
        // each real contact.
        contactsgriditem.getContactAvatar().setLimitedLengthAnimation(false);
        return contactsgriditem;
    }

    final ContactsFragment fragment;
}
