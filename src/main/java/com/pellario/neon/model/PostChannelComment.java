package com.pellario.neon.model;

public final class PostChannelComment extends BaseRequest {
    /**
     * All four fields are always sent; parentId is added only through setParentId.
     */
    PostChannelComment(String channelUri, String content, String cookie, String postId) {
        super("postChannelComment");
        putField("channelUri", channelUri);
        putField("content", content);
        putField("cookie", cookie);
        putField("postId", postId);
    }

    /**
     * Set the ID of the comment the user wants to reply to
     * @param parentId the ID of the comment the user wants to reply to
     */
    public final PostChannelComment setParentId(String parentId) {
        putField("parentId", parentId);
        return this;
    }
}
