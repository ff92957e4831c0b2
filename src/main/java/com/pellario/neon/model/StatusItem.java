package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "status" list, keyed by id. */
public final class StatusItem extends JsonEntity {

    public String id = "";

    public StatusItem() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
    }
}
