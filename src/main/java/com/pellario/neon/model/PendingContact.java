package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "PendingContact" list, keyed by id. */
public final class PendingContact extends JsonEntity {

    public String id = "";

    public PendingContact() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
    }
}
