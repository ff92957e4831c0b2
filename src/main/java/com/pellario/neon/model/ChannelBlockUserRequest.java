/*
 * Builds a "channelBlockUser" request in one step. The block flag, channel URI, comment id and
 * post id are all required constructor arguments.
 */
package com.pellario.neon.model;

public final class ChannelBlockUserRequest extends BaseRequest {

    public ChannelBlockUserRequest(boolean block, String channelUri, String commentId, String postId) {
        super("channelBlockUser");
        putField("block", block);
        putField("channelUri", channelUri);
        putField("commentId", commentId);
        putField("postId", postId);
    }

}
