package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "featuredChannel" list, keyed by uri. */
public final class ChannelItem extends JsonEntity {

    public String uri = "";

    public ChannelItem() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
    }
}
