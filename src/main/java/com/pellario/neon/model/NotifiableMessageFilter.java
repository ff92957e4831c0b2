/*
 * Filters conversations down to those worth notifying about. A one-to-one chat with an active or
 * incoming call is always kept; otherwise a conversation needs unread messages or a non-empty last
 * message.
 */
package com.pellario.neon.model;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.chatformat.FilteredList;

final class NotifiableMessageFilter extends FilteredList {
    final BbmdsModel owner;

    NotifiableMessageFilter(BbmdsModel owner, DataSource source) {
        super(source);
        this.owner = owner;
    }

    @Override
    protected final boolean accept(Object item) throws TaskException {
        Conversation conversation = (Conversation) item;

        // The call check applies only to non-group chats with at least one participant. The first
        // participant is taken as the contact.
        if (!conversation.isGroup) {
            if (conversation.participants.size() > 0) {
                String contactUri = conversation.participants.get(0);
                if (CallManager.getInstance(BbmApplication.getInstance()).hasActiveCall(contactUri) || CallManager.getInstance(BbmApplication.getInstance()).hasIncomingCall(contactUri)) {
                    return true;
                }
            }
        }

        // optString returns an empty string when "message" is absent, so a conversation with zero
        // unread and no last text is rejected.
        return conversation.unreadCount > 0 || !TextUtils.isEmpty(conversation.lastMessage.optString("message"));
    }
}
