package com.pellario.neon.ui.messages;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.MessageType2;

/**
 * The state icons of a chat list row: what its last message's state is (sent, delivered, read,
 * failed, a draft, unread), put before the row's preview text.
 */
public final class MessageDrawables {

    private MessageDrawables() {
    }

    /** Puts the icon at the start of the text (the end for right-to-left text), or clears it. */
    public static void applyStatusDrawable(Resources resources, TextView view, Drawable status) {
        if (status != null) {
            final int size = (int) view.getTextSize();
            status.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawablesRelative(status, null, null, null);
        view.setCompoundDrawablePadding((int) (4 * resources.getDisplayMetrics().density));
    }

    /** An outgoing last message: its delivery state; with a draft (noDraft false), the draft icon. */
    public static Drawable getStatusDrawable(Resources resources, Message2 message, boolean noDraft) {
        if (!noDraft) {
            return resources.getDrawable(R.drawable.ic_item_message_draft, null);
        }
        if (message.recallStatus == MessageRecallStatus.Recalled) {
            return resources.getDrawable(R.drawable.msg_retract, null);
        }
        switch (message.status) {
            case Pending:
                return resources.getDrawable(R.drawable.ic_item_message_clock, null);
            case Sending:
                return resources.getDrawable(R.drawable.ic_item_message_sending, null);
            case Sent:
                return resources.getDrawable(R.drawable.ic_item_message_sent, null);
            case Delivered:
                return resources.getDrawable(R.drawable.ic_item_message_delivered, null);
            case Read:
                return resources.getDrawable(R.drawable.ic_item_message_read, null);
            case Failed:
                return resources.getDrawable(R.drawable.ic_item_message_fail, null);
            default:
                return null;
        }
    }

    /** An incoming last message: a draft, unread (a ping has its own), or read. */
    public static Drawable getStatusDrawable(Resources resources, Message2 message, String draft,
            Conversation conversation) {
        if (draft != null && !draft.isEmpty()) {
            return resources.getDrawable(R.drawable.ic_item_message_draft, null);
        }
        if (message.recallStatus == MessageRecallStatus.Recalled) {
            return resources.getDrawable(R.drawable.msg_retract, null);
        }
        if (conversation != null && conversation.unreadCount > 0) {
            return resources.getDrawable(message.type == MessageType2.Ping
                    ? R.drawable.ic_item_message_ping : R.drawable.ic_item_message_unread, null);
        }
        return resources.getDrawable(R.drawable.ic_item_message_read, null);
    }

    /** A key exchange in progress shows the key, whatever the state before. */
    public static Drawable getStatusDrawable(Resources resources, Message2 message, Drawable current) {
        return message.type == MessageType2.KeyExchange
                ? resources.getDrawable(R.drawable.ic_admin_key, null) : current;
    }
}
