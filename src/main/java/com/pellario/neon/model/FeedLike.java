package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "feedLike" list, keyed by recentUpdateId, userUri. */
public final class FeedLike extends JsonEntity {

    public String recentUpdateId = "";
    public String userUri = "";
    public long timestamp;

    public FeedLike() {
        super("recentUpdateId", "userUri");
    }

    /** A copy of another like, with its state. */
    public FeedLike(FeedLike other) {
        this();
        updateFrom(other.json);
        exists = other.exists;
    }

    @Override
    protected void read(JSONObject json) {
        recentUpdateId = json.optString("recentUpdateId");
        userUri = json.optString("userUri");
        timestamp = number(json, "timestamp");
    }
}
