package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/** A record of the core's "systemMessage" list, keyed by id. */
public final class SystemMessage extends JsonEntity {

    public String id = "";
    /** Whether the message stands: YES once the core has sent it. */
    public TriState state = TriState.MAYBE;
    public String content = "";
    public boolean isRead;

    public SystemMessage() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        state = exists;
        content = json.optString("content");
        isRead = json.optBoolean("read");
    }
}
