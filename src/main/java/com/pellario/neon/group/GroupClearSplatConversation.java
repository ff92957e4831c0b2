/*
 * Builds a groupClearSplatConversation request for one conversation uri; the constructor is
 * package-private, so outside code reaches it through GroupRequests.createSingle.
 */
package com.pellario.neon.group;

public final class GroupClearSplatConversation extends ServiceRequest {
    GroupClearSplatConversation(String first) {
        super("groupClearSplatConversation");
        putParam("conversationUri", first);
    }
}
