/*
 * Removes the flag from one post, identified by channel URI and post id.
 */
package com.pellario.neon.model;

public final class UnflagChannelPost extends BaseRequest {
    public UnflagChannelPost(String channelUri, String id) {
        super("unflagChannelPost");
        putField("channelUri", channelUri);
        putField("id", id);
    }
}
