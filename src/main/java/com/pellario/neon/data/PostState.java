package com.pellario.neon.data;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/** A record of the core's "channelPostState" list: what the viewer may see of one channel post, keyed by channelUri|postId. */
public final class PostState extends JsonEntity {

    public String channelUri = "";
    public String postId = "";
    /** YES when the post's reports are shown to this viewer (an admin). */
    public TriState reportsVisible = TriState.MAYBE;

    public PostState() {
        super("channelUri", "postId");
    }

    @Override
    protected void read(JSONObject json) {
        channelUri = json.optString("channelUri");
        postId = json.optString("postId");
        reportsVisible = tri(json, "reportsVisible");
    }
}
