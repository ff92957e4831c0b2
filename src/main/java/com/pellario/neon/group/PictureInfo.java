/*
 * Maps one group picture from its JSON, keyed by "uri". Many fields are aliases of a single key:
 * filePath, localPath and path; primaryUrl, imageUrl and url; ownerId and authorId; timestamp,
 * createdAt and addedTime. These alias groups always hold equal values after read. canView depends
 * on the record's exists state, and status mirrors it.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * A picture shared in a group, as the "groupPicture" list of the groups protocol sends it.
 */
public final class PictureInfo extends JsonEntity {

    public String uri = "";
    public String filePath = "";
    public String localPath = "";
    public String path = "";
    public String thumbnailUrl = "";
    public String primaryUrl = "";
    public String imageUrl = "";
    public String url = "";
    public String fallbackUrl = "";
    public String ownerId = "";
    public String authorId = "";
    public long timestamp;
    public long createdAt;
    public long addedTime;
    public long likes;
    public boolean liked;
    public boolean wasUnliked;
    /** YES when the user may open it; MAYBE while the record loads. */
    public TriState canView = TriState.MAYBE;
    public boolean needsRefresh;
    public boolean forceRefresh;
    public boolean available;
    public String caption = "";
    /** The comments panel opens by itself for this picture. */
    public boolean showComments;
    public TriState status = TriState.MAYBE;

    public PictureInfo() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        filePath = json.optString("filePath");
        localPath = json.optString("filePath");
        path = json.optString("filePath");
        thumbnailUrl = json.optString("thumbnailUrl");
        primaryUrl = json.optString("primaryUrl");
        imageUrl = json.optString("primaryUrl");
        url = json.optString("primaryUrl");
        fallbackUrl = json.optString("fallbackUrl");
        ownerId = json.optString("ownerId");
        authorId = json.optString("ownerId");
        // The three time fields all come from "timestamp" and are 0 when the key is missing.
        timestamp = json.optLong("timestamp");
        createdAt = json.optLong("timestamp");
        addedTime = json.optLong("timestamp");
        likes = json.optLong("likes");
        liked = flag(json, "liked");
        wasUnliked = flag(json, "wasUnliked");
        // The "canView" field is read only once the record exists as YES; until then canView
        // mirrors exists, which is MAYBE while the record loads.
        canView = exists == TriState.YES ? tri(json, "canView") : exists;
        needsRefresh = flag(json, "needsRefresh");
        forceRefresh = flag(json, "forceRefresh");
        available = flag(json, "available");
        caption = json.optString("caption");
        showComments = flag(json, "showComments");
        status = exists;
    }
}
