package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "stickerImage" list, keyed by id. */
public final class StickerImage extends JsonEntity {

    public String id = "";
    public String stickerId = "";

    public StickerImage() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        stickerId = json.optString("stickerId");
    }
}
