/*
 * Conditional task that forwards a group message into another conversation once its sender
 * resolves to a contact with a URI. It returns false while the group contact or the contact is
 * MAYBE, when no contact is found, or when the URI is empty. On success it adds the formatted
 * forward text to the given intent and starts it.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.common.base.Optional;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Message2;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.TriState;

final class ForwardMessageTask extends ConditionalTask {
    final GroupConversationActivity activity;
    final Intent intent;
    final Message2 message;
    /**
     * The sender's contact URI, set only after every check passes.
     */
    String forwardSender;

    ForwardMessageTask(GroupConversationActivity groupConversationActivity, Message2 message, Intent intent) {
        this.activity = groupConversationActivity;
        this.message = message;
        this.intent = intent;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        ContactInfo groupContact = BbmApplication.getGroupRepository().getGroupContact(this.message.senderId);
        if (groupContact.status == TriState.MAYBE) {
            return false;
        }
        Optional contactInfo = ContactNames.findContact(groupContact);
        if (!contactInfo.isPresent()) {
            return false;
        }
        if (((Contact) contactInfo.get()).status == TriState.MAYBE) {
            return false;
        }
        if (TextUtils.isEmpty(((Contact) contactInfo.get()).uri)) {
            return false;
        }
        this.forwardSender = ((Contact) contactInfo.get()).uri;
        // The timestamp is in seconds and is multiplied by 1000 for the formatter, e.g. 1500000000
        // becomes 1500000000000 ms. The format arguments are the numeric date with time, the
        // sender's display name, then the message text.
        this.intent.putExtra("forwardMessageToConversation", String.format(this.activity.getString(R.string.forward_chat_sender_message), new Object[]{DateFormatter.format(this.activity, this.message.timestamp * 1000L, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME), BbmApplication.getAdsModel().getUser(this.forwardSender).displayName, this.message.text}));
        this.activity.startActivity(this.intent);
        return true;
    }
}
