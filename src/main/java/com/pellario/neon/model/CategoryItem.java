package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/** A record of the core's "category" list, keyed by id. */
public final class CategoryItem extends JsonEntity {

    public Long id = 0L;
    public String name = "";
    /** Whether the user may rename the category and move contacts into it. */
    public TriState editable = TriState.MAYBE;
    public boolean deletable;

    public CategoryItem() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        editable = tri(json, "editable");
        deletable = flag(json, "deletable");
    }
}
