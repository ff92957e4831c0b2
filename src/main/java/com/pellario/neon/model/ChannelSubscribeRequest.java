/*
 * Builds a "channelSubscribe" request from a channel URI and the label of a SubscribeReason, so
 * Barcode is stored as "barcode". A cookie and a minAge can be chained on.
 */
package com.pellario.neon.model;

public final class ChannelSubscribeRequest extends BaseRequest {

    ChannelSubscribeRequest(String channelUri, SubscribeReason reason) {
        super("channelSubscribe");
        putField("channelUri", channelUri);
        putField("reason", reason.toString());
    }

    public final ChannelSubscribeRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

    /**
     * minAge is passed as a long, unlike the message ids elsewhere, which are turned into text.
     */
    public final ChannelSubscribeRequest withMinAge(long minAge) {
        putField("minAge", minAge);
        return this;
    }

}
