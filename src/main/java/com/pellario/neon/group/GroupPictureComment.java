package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/**
 * A comment on a group picture, as the "groupPictureComment" list of the groups protocol sends it.
 */
public final class GroupPictureComment extends JsonEntity {

    public String messageId = "";
    public String authorId = "";
    public String text = "";
    public boolean isLike;
    public long createdAt;

    public GroupPictureComment() {
        super("messageId");
    }

    @Override
    protected void read(JSONObject json) {
        messageId = json.optString("messageId");
        authorId = json.optString("authorUri");
        text = json.optString("comment");
        isLike = flag(json, "isLike");
        createdAt = json.optLong("timestamp");
    }
}
