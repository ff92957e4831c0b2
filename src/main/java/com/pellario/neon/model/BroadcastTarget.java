package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "contact" list, keyed by uri. */
public final class BroadcastTarget extends JsonEntity {

    public String uri = "";

    public BroadcastTarget() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
    }
}
