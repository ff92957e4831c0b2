package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "featuredPost" list, keyed by channelUri, id. */
public final class FeaturedPost extends JsonEntity {

    public String channelUri = "";
    public String id = "";

    public FeaturedPost() {
        super("channelUri", "id");
    }

    @Override
    protected void read(JSONObject json) {
        channelUri = json.optString("channelUri");
        id = json.optString("id");
    }
}
