/*
 * Stops a conversation with the chosen action, sent as its text form.
 */
package com.pellario.neon.model;

public final class StopConversation extends BaseRequest {
    StopConversation(StopAction action, String conversationUri) {
        super("stopConversation");
        putField("action", action.toString());
        putField("conversationUri", conversationUri);
    }
}
