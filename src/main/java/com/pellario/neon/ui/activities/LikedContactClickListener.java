/*
 * Opens a chat with the contact bound to a liked-contacts row. The adapter's activity is the
 * launching context, and the contact URI is the one captured when the row was bound.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.model.Contact;
import com.pellario.neon.util.ChatLauncher;

final class LikedContactClickListener implements View.OnClickListener {
    final Contact contact;
    final LikedContactViewHolder holder;

    LikedContactClickListener(LikedContactViewHolder likedContactViewHolder, Contact contact) {
        this.holder = likedContactViewHolder;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        ChatLauncher.openChat(this.holder.adapter.activity, this.contact.uri);
    }
}
