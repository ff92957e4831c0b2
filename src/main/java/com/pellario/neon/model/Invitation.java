/*
 * Mirrors one user key exchange record, keyed by id, with a copy constructor for taking a
 * snapshot.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "userKeyExchange" list, keyed by id. */
public final class Invitation extends JsonEntity {

    public String id = "";
    public String userUri = "";
    public long timestamp;

    public Invitation() {
        super("id");
    }

    public Invitation(Invitation other) {
        this();
        updateFrom(other.json);
        exists = other.exists;
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        userUri = json.optString("userUri");
        // Read with optLong, which gives 0 when the key is missing or not a number.
        timestamp = json.optLong("timestamp");
    }
}
