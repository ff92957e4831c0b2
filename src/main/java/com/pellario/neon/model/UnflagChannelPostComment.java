/*
 * Removes the flag from one comment, identified by channel URI, comment id and post id.
 */
package com.pellario.neon.model;

public final class UnflagChannelPostComment extends BaseRequest {
    public UnflagChannelPostComment(String channelUri, String id, String postId) {
        super("unflagChannelPostComment");
        putField("channelUri", channelUri);
        putField("id", id);
        putField("postId", postId);
    }
}
