package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "location" list, keyed by id. */
public final class Location extends JsonEntity {

    public String id = "";

    public Location() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
    }
}
