/*
 * Builds a "channelMarkPostAsHyped" request that pairs a hype flag with one post id in one
 * channel.
 */
package com.pellario.neon.model;

public final class ChannelMarkPostAsHypedRequest extends BaseRequest {

    ChannelMarkPostAsHypedRequest(String channelUri, boolean hype, String postId) {
        super("channelMarkPostAsHyped");
        putField("channelUri", channelUri);
        putField("hype", hype);
        putField("postId", postId);
    }

}
