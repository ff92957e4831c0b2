package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "category" list, keyed by id. */
public final class CategoryItem extends JsonEntity {

    public Long id = 0L;
    public String name = "";

    public CategoryItem() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}
