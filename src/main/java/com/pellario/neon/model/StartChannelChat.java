/*
 * Starts a channel chat with a conversation URI and an invitee.
 */
package com.pellario.neon.model;

public final class StartChannelChat extends BaseRequest {
    public StartChannelChat(String conversationUri, String invitee) {
        super("startChannelChat");
        putField("conversationUri", conversationUri);
        putField("invitee", invitee);
    }
}
