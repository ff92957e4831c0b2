/*
 * Builds a "flagChannelPostComment" request naming a comment id along with its post id and channel
 * URI.
 */
package com.pellario.neon.model;

public final class FlagChannelPostCommentRequest extends BaseRequest {

    public FlagChannelPostCommentRequest(String channelUri, String id, String postId) {
        super("flagChannelPostComment");
        putField("channelUri", channelUri);
        putField("id", id);
        putField("postId", postId);
    }

}
