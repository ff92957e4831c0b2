package com.pellario.neon.store.model;

import org.json.JSONObject;

/** An app listed by the store. */
public class StoreApp extends StickerPack {
    public StoreApp(JSONObject json) {
        super(json);
    }
}
