package com.pellario.neon.store.model;

import com.pellario.neon.util.ObservableValue;

import org.json.JSONObject;

/**
 * An item of the store, read from the store's JSON ({"id", "name", "type", ...}), with whether
 * the user owns it and whether the user has opened it since it was listed.
 */
public class ContentItem {
    public final JSONObject json;
    public final String name;
    public final String type;
    public final ObservableValue<Boolean> ownedState = new ObservableValue<Boolean>(false);
    public final ObservableValue<Boolean> viewedState = new ObservableValue<Boolean>(false);

    public ContentItem(JSONObject json) {
        this.json = json;
        name = json.optString("name");
        type = json.optString("type");
    }

    public String getId() {
        return json.optString("id");
    }

    public void markViewed() {
        viewedState.set(true);
    }
}
