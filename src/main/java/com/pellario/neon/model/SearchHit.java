package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "searchedChannel" list, keyed by id. */
public final class SearchHit extends JsonEntity {

    public String id = "";
    /** The channel a channel search hit points at. */
    public String channelUri = "";

    public SearchHit() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        channelUri = json.optString("channelUri");
    }
}
