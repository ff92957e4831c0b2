/*
 * Mirrors one comment on a channel post. The three-part key of channel, post and comment id means
 * a comment id only needs to be unique within its post, and read refills every field from the JSON
 * on each update.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A record of the core's "comment" list, keyed by channelUri, postId, id. */
public final class Comment extends JsonEntity {

    public String channelUri = "";
    public String postId = "";
    public String id = "";
    public String content = "";
    public String authorName = "";
    public String authorUri = "";
    public List<JSONObject> avatarImages = new ArrayList<>();
    /** Posted under the channel's own name rather than the author's. */
    public boolean postedAsChannel;
    public long flagCount;
    public long timePosted;

    public Comment() {
        super("channelUri", "postId", "id");
    }

    @Override
    protected void read(JSONObject json) {
        channelUri = json.optString("channelUri");
        postId = json.optString("postId");
        id = json.optString("id");
        content = json.optString("content");
        authorName = json.optString("authorName");
        authorUri = json.optString("authorUri");
        avatarImages = objects(json, "avatarImages");
        postedAsChannel = flag(json, "postedAsChannel");
        // flagCount and timePosted are read as longs through number, unlike the text fields, which
        // are read with optString.
        flagCount = number(json, "flagCount");
        timePosted = number(json, "timePosted");
    }
}
