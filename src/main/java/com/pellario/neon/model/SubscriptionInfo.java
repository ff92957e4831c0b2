/*
 * Holds one of the user's subscriptions, read from the core's JSON: whether it is active, when it
 * expires, and who provides it.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "subscription" list, keyed by id. */
public final class SubscriptionInfo extends JsonEntity {

    public String id = "";
    public boolean active;
    /**
     * expiration is read as a number, in whatever unit the core sends.
     */
    public long expiration;
    public String provider = "";

    public SubscriptionInfo() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        active = flag(json, "active");
        expiration = number(json, "expiration");
        provider = json.optString("provider");
    }
}
