/*
 * Builds a "conversationAccept" request whose single field is the conversation URI.
 */
package com.pellario.neon.model;

public final class ConversationAcceptRequest extends BaseRequest {

    public ConversationAcceptRequest(String conversationUri) {
        super("conversationAccept");
        putField("conversationUri", conversationUri);
    }

}
