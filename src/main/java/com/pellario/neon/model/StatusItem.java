package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A personal status the user saved (the core's "status" list, keyed by id). */
public final class StatusItem extends JsonEntity {

    public long id;
    public String text = "";
    /** Whether choosing this status also shows the user as busy. */
    public boolean showBusy;

    public StatusItem() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = number(json, "id");
        text = json.optString("status");
        showBusy = flag(json, "showBusy");
    }
}
