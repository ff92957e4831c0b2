package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "comment" list, keyed by channelUri, postId, id. */
public final class Comment extends JsonEntity {

    public String channelUri = "";
    public String postId = "";
    public String id = "";

    public Comment() {
        super("channelUri", "postId", "id");
    }

    @Override
    protected void read(JSONObject json) {
        channelUri = json.optString("channelUri");
        postId = json.optString("postId");
        id = json.optString("id");
    }
}
