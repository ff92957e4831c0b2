package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "callEvent" list, keyed by id. */
public final class CallRecord extends JsonEntity {

    public String id = "";
    /** How the call ended; null while not known. */
    public CallState state;
    public String contactId = "";
    public boolean incoming;
    public boolean protectedCall;
    /** In seconds. */
    public long duration;

    public CallRecord() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        state = null;
        for (CallState value : CallState.values()) {
            if (value.name().equalsIgnoreCase(json.optString("state"))) {
                state = value;
            }
        }
        contactId = json.optString("contactId");
        incoming = flag(json, "incoming");
        protectedCall = flag(json, "protectedCall");
        duration = number(json, "duration");
    }
}
