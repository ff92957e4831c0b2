package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "channelNotification" list, keyed by id. */
public final class ChannelNotification extends JsonEntity {

    public String id = "";

    public ChannelNotification() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
    }
}
