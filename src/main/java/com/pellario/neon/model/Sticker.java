package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "sticker" list, keyed by id. */
public final class Sticker extends JsonEntity {

    public String id = "";
    public String packId = "";
    /** The id the sticker store knows it by. */
    public String externalId = "";
    public String imageUrl = "";

    public Sticker() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        packId = json.optString("packId");
        externalId = json.optString("externalId");
        imageUrl = json.optString("imageUrl");
    }
}
