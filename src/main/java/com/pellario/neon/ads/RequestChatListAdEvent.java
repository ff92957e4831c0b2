/*
 * Builds a "requestChatListAd" event with the opportunity id, prefetch flag and request ordinal.
 * setConnectionType optionally adds the network type and returns this for chaining.
 */
package com.pellario.neon.ads;

/**
 * Request for a ChatList Ad
 */
public final class RequestChatListAdEvent extends Event {

    RequestChatListAdEvent(String opportunityId, boolean prefetch, long requestOrdinal) {
        super("requestChatListAd");

        put("opportunityId", opportunityId);
        put("prefetch", prefetch);
        put("requestOrdinal", requestOrdinal);
    }

    public RequestChatListAdEvent setConnectionType(ChatListConnectionType connectionType) {
        this.put("connectionType", connectionType.toString());
        return this;
    }
}
