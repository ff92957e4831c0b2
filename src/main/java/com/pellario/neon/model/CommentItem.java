/*
 * Mirrors one comment row of a channel post, keyed only by its id. Its three flags are read
 * through flag and say whether it was reported, written by the user, or written by an admin.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "channelPostComment" list, keyed by id. */
public final class CommentItem extends JsonEntity {

    public String id = "";
    public String subscriberName = "";
    public String userUri = "";
    public String text = "";
    public boolean reported;
    public boolean isMine;
    public boolean byAdmin;

    public CommentItem() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        subscriberName = json.optString("subscriberName");
        userUri = json.optString("userUri");
        text = json.optString("text");
        reported = flag(json, "reported");
        isMine = flag(json, "isMine");
        byAdmin = flag(json, "byAdmin");
    }
}
