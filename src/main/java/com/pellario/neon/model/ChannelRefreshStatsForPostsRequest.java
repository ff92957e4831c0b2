/*
 * Builds a "channelRefreshStatsForPosts" request whose "ids" field is a list of JSON objects
 * rather than plain strings.
 */
package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

public final class ChannelRefreshStatsForPostsRequest extends BaseRequest {

    public ChannelRefreshStatsForPostsRequest(List<JSONObject> ids) {
        super("channelRefreshStatsForPosts");
        putField("ids", ids);
    }

}
