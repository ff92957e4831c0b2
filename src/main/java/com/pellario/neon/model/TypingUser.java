package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "typingUser" list, keyed by userUri, conversationUri. */
public final class TypingUser extends JsonEntity {

    public String userUri = "";
    public String conversationUri = "";

    public TypingUser() {
        super("userUri", "conversationUri");
    }

    @Override
    protected void read(JSONObject json) {
        userUri = json.optString("userUri");
        conversationUri = json.optString("conversationUri");
    }
}
