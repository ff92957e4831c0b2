/*
 * Builds a "channelIgnorePostCommentFlag" request that names a comment id together with its post
 * id and channel URI.
 */
package com.pellario.neon.model;

public final class ChannelIgnorePostCommentFlagRequest extends BaseRequest {

    public ChannelIgnorePostCommentFlagRequest(String channelUri, String id, String postId) {
        super("channelIgnorePostCommentFlag");
        putField("channelUri", channelUri);
        putField("id", id);
        putField("postId", postId);
    }

}
