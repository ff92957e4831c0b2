/*
 * Builds a groupConversationClear request for one conversation uri; outside the package it is
 * created through GroupRequests.createConversationClear.
 */
package com.pellario.neon.group;

public final class GroupConversationClear extends ServiceRequest {
    GroupConversationClear(String conversationUri) {
        super("groupConversationClear");
        putParam("conversationUri", conversationUri);
    }
}
