package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A channel post in the user's recent posts (the core's "recentChannelPosts" list, keyed by id). */
public final class ChannelPost extends JsonEntity {

    public String id = "";
    public String channelUri = "";
    public String postId = "";

    public ChannelPost() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        channelUri = json.optString("channelUri");
        postId = json.optString("postId");
    }
}
