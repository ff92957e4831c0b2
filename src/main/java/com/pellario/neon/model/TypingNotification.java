package com.pellario.neon.model;

/**
 * Request to send a typing notification to the given conversation
 */

public final class TypingNotification extends BaseRequest {
    public TypingNotification(String conversationUri) {
        super("typingNotification");
        putField("conversationUri", conversationUri);
        // Always true; this request cannot report that typing stopped.
        putField("typing", true);
    }
}
