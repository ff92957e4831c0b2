/*
 * Sets whether the feed item with this id is liked.
 */
package com.pellario.neon.model;

public final class UpdateFeedLike extends BaseRequest {
    public UpdateFeedLike(String id, boolean isLiked) {
        super("updateFeedLike");
        putField("id", id);
        putField("isLiked", isLiked);
    }
}
