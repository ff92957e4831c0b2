/*
 * Builds a "channelUnsubscribe" request for one channel URI, optionally carrying a cookie added
 * through withCookie.
 */
package com.pellario.neon.model;

public final class ChannelUnsubscribeRequest extends BaseRequest {

    public ChannelUnsubscribeRequest(String channelUri) {
        super("channelUnsubscribe");
        putField("channelUri", channelUri);
    }

    public final ChannelUnsubscribeRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

}
