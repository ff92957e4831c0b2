package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "textMessageContext" list, keyed by id. */
public final class TextMessageContext extends JsonEntity {

    public String id = "";
    public String payload;
    /** Structured content: a quote's "source" and "text", a live location request's data, a partner app's action. */
    public JSONObject data = new JSONObject();
    public ConversationType type = ConversationType.Quote;

    public TextMessageContext() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        payload = json.optString("payload", null);
        data = object(json, "data");
        type = choice(json, "type", ConversationType.Quote);
    }
}
