/*
 * Builds a "channelMarkAsRead" request whose only field is the channel URI.
 */
package com.pellario.neon.model;

public final class ChannelMarkAsReadRequest extends BaseRequest {

    public ChannelMarkAsReadRequest(String channelUri) {
        super("channelMarkAsRead");
        putField("channelUri", channelUri);
    }

}
