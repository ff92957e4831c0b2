/*
 * Row binder for the start-chat list. createView inflates one row and caches its root, name and
 * avatar views. bind draws a contact item into them and attaches a click listener that opens that
 * item. recycle clears the avatar, the name and its drawables. createView must run before bind or
 * recycle, since both use the cached views.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.R;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ContactListItem;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.MultiAvatarView;
import com.pellario.neon.ui.adapter.ItemBinder;

final class StartChatViewHolder implements ItemBinder {
    final StartChatAdapter adapter;
    MultiAvatarView avatarView;
    InlineImageTextView nameView;
    View itemView;

    StartChatViewHolder(StartChatAdapter startChatAdapter) {
        this.adapter = startChatAdapter;
    }

    @Override
    public final void bind(Object data, int position) throws TaskException {
        ContactListItem item = (ContactListItem) data;
        // A negative position or null item leaves the row as it is, including any listener from an
        // earlier bind.
        if (position >= 0 && item != null) {
            item.bindText(this.nameView);
            item.bindAvatar(this.avatarView);
            this.itemView.setOnClickListener(new StartChatItemClickListener(this, item));
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with the activity as context into the given parent without attaching it; the
        // row keeps its layout parameters from that parent.
        this.itemView = LayoutInflater.from(this.adapter.activity).inflate(R.layout.start_chat_item, viewGroup, false);
        this.nameView = (InlineImageTextView) this.itemView.findViewById(R.id.contact_name);
        this.avatarView = (MultiAvatarView) this.itemView.findViewById(R.id.contact_photo);
        this.avatarView.setRounded(true);
        return this.itemView;
    }

    @Override
    public final void recycle() {
        this.avatarView.clearContent();
        this.nameView.setText(null);
        this.nameView.setCompoundDrawables(null, null, null, null);
    }
}
