/*
 * Holds a channel post waiting to upload, read from the core's JSON; optString turns each missing
 * string into an empty one.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "pendingPost" list, keyed by id. */
public final class PendingPost extends JsonEntity {

    public String id = "";
    public String channelUri = "";
    public String title = "";
    public String content = "";
    /**
     * imagePath and imageHash describe an attached image; both are empty when the JSON has no
     * image.
     */
    public String imagePath = "";
    public String imageHash = "";
    /**
     * Stays Unspecified while the post uploads and becomes Failed if the upload fails; Unspecified
     * is also the fallback passed to choice.
     */
    public PostState state = PostState.Unspecified;

    public PendingPost() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        channelUri = json.optString("channelUri");
        title = json.optString("title");
        content = json.optString("content");
        imagePath = json.optString("imagePath");
        imageHash = json.optString("imageHash");
        state = choice(json, "state", PostState.Unspecified);
    }
}
