package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "feedLike" list, keyed by recentUpdateId, userUri. */
public final class FeedLike extends JsonEntity {

    public String recentUpdateId = "";
    public String userUri = "";

    public FeedLike() {
        super("recentUpdateId", "userUri");
    }

    @Override
    protected void read(JSONObject json) {
        recentUpdateId = json.optString("recentUpdateId");
        userUri = json.optString("userUri");
    }
}
