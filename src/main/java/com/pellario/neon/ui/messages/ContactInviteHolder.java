/*
 * Shows a contact invite as a notice bubble with text from textOr and the message_contact_invite
 * string.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;

/**
 * The row of a contact invite sent in the chat.
 */
public final class ContactInviteHolder extends NoticeBubbleHolder {

    final BbmdsModel model;

    public ContactInviteHolder(Context context, BbmdsModel model) {
        // The bubble is built as incoming (true) for every invite, whoever sent it.
        super(context, true);
        this.model = model;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return textOr(item, R.string.message_contact_invite);
    }
}
