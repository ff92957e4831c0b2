/*
 * Holds one subscriber found by a channel search, read from the core's JSON.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A record of the core's "searchedChannelSubscriber" list, keyed by id. */
public final class SearchedChannelSubscriber extends JsonEntity {

    public String id = "";
    /**
     * Starts as an empty list, and read() replaces it wholesale through objects(), so edits made
     * to the old list are not kept.
     */
    public List<JSONObject> avatarImages = new ArrayList<>();
    public String displayName = "";
    public String userUri = "";

    public SearchedChannelSubscriber() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        avatarImages = objects(json, "avatarImages");
        displayName = json.optString("displayName");
        // userUri names the subscriber as a user, separately from this record's own id.
        userUri = json.optString("userUri");
    }
}
