/*
 * Binds one liked-contacts row. It inflates the row layout, then for a user URI looks up the
 * contact, fills the name, info line and avatar, and makes the row open a chat on tap. recycle
 * clears the avatar so a reused row does not keep showing the previous contact.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.adapter.ItemBinder;

final class LikedContactViewHolder implements ItemBinder {
    AvatarView avatarView;
    final LikedContactAdapter adapter;
    InlineImageTextView nameView;
    TextView statusView;
    View view;

    LikedContactViewHolder(LikedContactAdapter likedContactAdapter) {
        this.adapter = likedContactAdapter;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates through the application instance rather than the inflater passed in. The parent
        // only supplies layout params, because attachToRoot is false.
        this.view = LayoutInflater.from(BbmApplication.getInstance()).inflate(R.layout.item_liked_contact, viewGroup, false);
        this.avatarView = (AvatarView) this.view.findViewById(R.id.liked_contact_avatar_view);
        this.nameView = (InlineImageTextView) this.view.findViewById(R.id.liked_contact_name);
        this.statusView = (InlineImageTextView) this.view.findViewById(R.id.liked_contact_status);
        return this.view;
    }

    @Override
    public final void bind(Object obj, int i) throws TaskException {
        String userUri = (String) obj;
        // A negative position or an empty URI leaves the row's previous text, avatar and click
        // listener in place.
        if (i >= 0 && !TextUtils.isEmpty(userUri)) {
            Contact contact = BbmApplication.getAdsModel().getUser(userUri);
            this.nameView.setText(ContactNames.getDisplayName(contact));
            this.statusView.setText(ContactNames.getInfoLine(this.adapter.activity, contact));
            this.avatarView.setContent(contact);
            // A new click listener is created on every bind, replacing the one from the row's
            // previous contact.
            this.view.setOnClickListener(new LikedContactClickListener(this, contact));
        }
    }

    @Override
    public final void recycle() {
        this.avatarView.clearContent();
    }
}
