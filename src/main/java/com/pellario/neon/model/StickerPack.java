package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "stickerPack" list, keyed by id. */
public final class StickerPack extends JsonEntity {

    public String id = "";
    public boolean enabled;
    public String description = "";
    public String iconUrl = "";
    public boolean hidden;
    /** The order set in sticker settings ("displayOrder"); higher comes first. */
    public long position;
    public long timestamp;

    public StickerPack() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        enabled = flag(json, "enabled");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        hidden = flag(json, "hidden");
        position = number(json, "displayOrder");
        timestamp = number(json, "timestamp");
    }
}
