package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "categoryContents" list, keyed by userUri. */
public final class CategoryEntry extends JsonEntity {

    public String userUri = "";

    public CategoryEntry() {
        super("userUri");
    }

    @Override
    protected void read(JSONObject json) {
        userUri = json.optString("userUri");
    }
}
