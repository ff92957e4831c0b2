/*
 * Builds a "channelRemoveOwned" request for a channel URI with an optional chained cookie. It is
 * created via RequestFactory.channelRemoveOwned.
 */
package com.pellario.neon.model;

public final class ChannelRemoveOwnedRequest extends BaseRequest {

    ChannelRemoveOwnedRequest(String channelUri) {
        super("channelRemoveOwned");
        putField("channelUri", channelUri);
    }

    public final ChannelRemoveOwnedRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

}
