/*
 * Deletes a channel post comment. The channel and post are fixed at construction, while the
 * comment id and cookie are optional fields that setters add.
 */
package com.pellario.neon.model;

public final class RequestChannelCommentDelete extends BaseRequest {
    public RequestChannelCommentDelete(String channelUri, String postId) {
        super("requestChannelCommentDelete");
        putField("channelUri", channelUri);
        putField("postId", postId);
    }

    /**
     * Set the comment id
     *
     * @param commentId the comment id
     */
    public final RequestChannelCommentDelete setCommentId(String commentId) {
        // Like every setter here, this returns the same request so calls can be chained, and a
        // repeated call replaces the earlier value.
        putField("commentId", commentId);
        return this;
    }

    /**
     * @param cookie the cookie
     */
    public final RequestChannelCommentDelete setCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }
}
