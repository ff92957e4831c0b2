/*
 * Builds a "channelIgnorePostFlag" request from a channel URI and an id, with no optional fields.
 */
package com.pellario.neon.model;

public final class ChannelIgnorePostFlagRequest extends BaseRequest {

    public ChannelIgnorePostFlagRequest(String channelUri, String id) {
        super("channelIgnorePostFlag");
        putField("channelUri", channelUri);
        putField("id", id);
    }

}
