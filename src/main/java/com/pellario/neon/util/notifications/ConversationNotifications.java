package com.pellario.neon.util.notifications;

import com.pellario.neon.BbmApplication;

/**
 * The notifications of one conversation.
 */
public final class ConversationNotifications {

    private ConversationNotifications() {
    }

    /** Drops the conversation's notifications, as when it is deleted. */
    public static void cancel(String conversationUri) {
        BbmApplication.getNotificationManager().clear(conversationUri);
    }
}
