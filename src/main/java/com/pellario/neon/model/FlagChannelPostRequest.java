/*
 * Builds a "flagChannelPost" request from a channel URI and an id.
 */
package com.pellario.neon.model;

public final class FlagChannelPostRequest extends BaseRequest {

    public FlagChannelPostRequest(String channelUri, String id) {
        super("flagChannelPost");
        putField("channelUri", channelUri);
        putField("id", id);
    }

}
