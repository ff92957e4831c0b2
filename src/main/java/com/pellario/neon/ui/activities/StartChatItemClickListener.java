/*
 * Row click handler bound to one contact item: it opens that item from the start-chat activity and
 * then finishes the activity, so the screen closes after a choice.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.ui.ContactListItem;

final class StartChatItemClickListener implements View.OnClickListener {
    final StartChatViewHolder holder;
    final ContactListItem contact;

    StartChatItemClickListener(StartChatViewHolder startChatViewHolder, ContactListItem contactListItem) {
        this.holder = startChatViewHolder;
        this.contact = contactListItem;
    }

    @Override
    public final void onClick(View view) {
        this.contact.open(this.holder.adapter.activity);
        this.holder.adapter.activity.finish();
    }
}
