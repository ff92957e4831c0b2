package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "appEvent" list (the ad events of the day), keyed by id. */
public final class AppEvent extends JsonEntity {

    public String id = "";

    public AppEvent() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
    }
}
