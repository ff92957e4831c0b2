package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "channelSubCategory" list, keyed by id. */
public final class ChannelSubCategory extends JsonEntity {

    public String id = "";
    public String name = "";

    public ChannelSubCategory() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }
}
