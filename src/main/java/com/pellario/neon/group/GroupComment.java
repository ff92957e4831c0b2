package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/**
 * A comment on a group list, as the "groupListComment" list of the groups protocol sends it.
 */
public final class GroupComment extends JsonEntity {

    public String messageId = "";
    public String authorUri = "";
    public String authorId = "";
    public String text = "";
    public String message = "";
    public long timestamp;

    public GroupComment() {
        super("messageId");
    }

    @Override
    protected void read(JSONObject json) {
        messageId = json.optString("messageId");
        authorUri = json.optString("authorUri");
        authorId = json.optString("authorUri");
        text = json.optString("message");
        message = json.optString("message");
        timestamp = json.optLong("timestamp");
    }
}
