/*
 * Builds a "clearRecentChannelPostsNewFlag" request carrying a single id.
 */
package com.pellario.neon.model;

public final class ClearRecentChannelPostsNewFlagRequest extends BaseRequest {

    public ClearRecentChannelPostsNewFlagRequest(String id) {
        super("clearRecentChannelPostsNewFlag");
        putField("id", id);
    }

}
