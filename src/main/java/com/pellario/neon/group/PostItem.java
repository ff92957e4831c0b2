package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/**
 * An update of a group, as the "groupUpdates" list of the groups protocol sends it.
 */
public final class PostItem extends JsonEntity {

    public String updateId = "";
    public String pictureId = "";
    /** The list an update about a list (or its items) is about. */
    public String listId = "";

    public PostItem() {
        super("updateId");
    }

    @Override
    protected void read(JSONObject json) {
        updateId = json.optString("updateId");
        pictureId = json.optString("pictureId");
        listId = json.optString("listId");
    }
}
