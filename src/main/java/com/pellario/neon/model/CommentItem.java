package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "channelPostComment" list, keyed by id. */
public final class CommentItem extends JsonEntity {

    public String id = "";
    public String subscriberName = "";
    public String userUri = "";

    public CommentItem() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        subscriberName = json.optString("subscriberName");
        userUri = json.optString("userUri");
    }
}
