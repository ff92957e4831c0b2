package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "sharedChannelPostImage" list, keyed by imageId. */
public final class SharedChannelPostImage extends JsonEntity {

    public String imageId = "";

    public SharedChannelPostImage() {
        super("imageId");
    }

    @Override
    protected void read(JSONObject json) {
        imageId = json.optString("imageId");
    }
}
