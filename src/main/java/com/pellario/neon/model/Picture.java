package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "picture" list, keyed by id. */
public final class Picture extends JsonEntity {

    public String id = "";
    /** Uri of the contact who sent the picture. */
    public String senderUri = "";
    /** Whether the receiver took the picture; until then it is only offered. */
    public boolean accepted;

    public Picture() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        senderUri = json.optString("senderUri");
        accepted = flag(json, "accepted");
    }
}
