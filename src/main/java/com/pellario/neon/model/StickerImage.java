package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "stickerImage" list, keyed by id. */
public final class StickerImage extends JsonEntity {

    public String id = "";
    public String stickerId = "";
    public String imageUrl = "";
    /** The picture's size in bytes, as a decimal string. */
    public String size = "0";

    public StickerImage() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        stickerId = json.optString("stickerId");
        imageUrl = json.optString("imageUrl");
        size = json.optString("size", "0");
    }
}
