package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "channelInvitation" list, keyed by id. */
public final class ChannelInvitation extends JsonEntity {

    public String id = "";

    public ChannelInvitation() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
    }
}
