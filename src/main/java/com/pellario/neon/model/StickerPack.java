package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "stickerPack" list, keyed by id. */
public final class StickerPack extends JsonEntity {

    public String id = "";
    public boolean enabled;

    public StickerPack() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        enabled = flag(json, "enabled");
    }
}
