/*
 * ItemBinder that renders one recipient row. createView inflates the row and keeps its avatar,
 * name and status icon views in fields, and bind fills them from a ConferenceMessage, so
 * createView must run before bind. The contact is looked up by userUri. A confirmed contact gets
 * its avatar, display name and an icon chosen by comparing the status string with MessageState
 * names. Otherwise the row shows the default avatar, a blank name and the clock icon.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.MessageState;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TriState;

final class ConferenceMessageStatusViewHolder implements ItemBinder {
    private AvatarView avatarView;
    private InlineImageTextView nameView;
    private ImageView statusIcon;
    final ConferenceMessageStatusAdapter adapter;

    ConferenceMessageStatusViewHolder(ConferenceMessageStatusAdapter conferenceMessageStatusAdapter) {
        this.adapter = conferenceMessageStatusAdapter;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.list_item_conference_message_status, viewGroup, false);
        this.avatarView = (AvatarView) inflate.findViewById(R.id.message_status_avatar);
        this.nameView = (InlineImageTextView) inflate.findViewById(R.id.message_status_display_name);
        this.statusIcon = (ImageView) inflate.findViewById(R.id.message_status_icon);
        return inflate;
    }

    @Override
    public final void bind(Object obj, int position) throws TaskException {
        int drawableId;
        ConferenceMessage conferenceMessage = (ConferenceMessage) obj;
        Contact contact = BbmApplication.getAdsModel().getUser(conferenceMessage.userUri);
        // Any exists value other than YES falls through to the placeholder row below.
        if (contact.exists == TriState.YES) {
            this.avatarView.setContent(contact);
            this.nameView.setText(ContactNames.getDisplayName(contact));
            ImageView imageView = this.statusIcon;
            Resources resources = this.adapter.activity.getResources();
            // The status is matched exactly against enum constant names, so case matters: "Sent"
            // matches but "sent" does not.
            if (conferenceMessage.status.equals(MessageState.Sending.name())) {
                drawableId = R.drawable.ic_item_message_sending;
            } else if (conferenceMessage.status.equals(MessageState.Sent.name())) {
                drawableId = R.drawable.ic_item_message_sent;
            } else if (conferenceMessage.status.equals(MessageState.Read.name())) {
                drawableId = R.drawable.ic_item_message_r;
            } else if (conferenceMessage.status.equals(MessageState.Delivered.name())) {
                drawableId = R.drawable.ic_item_message_delivered;
            } else if (conferenceMessage.status.equals(MessageState.Failed.name())) {
                drawableId = R.drawable.ic_item_message_fail;
            } else {
                // Pending shows the clock. Any unmatched string, including the empty status left
                // by a missing JSON key, shows the draft icon.
                drawableId = conferenceMessage.status.equals(MessageState.Pending.name()) ? R.drawable.ic_item_message_clock : R.drawable.ic_item_message_draft;
            }
            imageView.setImageDrawable(resources.getDrawable(drawableId));
            return;
        }
        // Placeholder row: the clock icon is used whatever the status string says.
        this.avatarView.setContent(R.drawable.default_avatar);
        this.nameView.setText("");
        this.statusIcon.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.ic_item_message_clock));
    }

    @Override
    public final void recycle() {
    }
}
