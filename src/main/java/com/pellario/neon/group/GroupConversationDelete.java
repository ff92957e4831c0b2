/*
 * Builds a groupConversationDelete request carrying the given conversation uri as its single
 * parameter.
 */
package com.pellario.neon.group;

public final class GroupConversationDelete extends ServiceRequest {
    public GroupConversationDelete(String conversationUri) {
        super("groupConversationDelete");
        putParam("conversationUri", conversationUri);
    }
}
