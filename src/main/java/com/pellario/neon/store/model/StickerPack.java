package com.pellario.neon.store.model;

import org.json.JSONObject;

/** An item of a store list: a sticker pack when its type is "STICKER_PACK", else an app (StoreApp). */
public class StickerPack extends ContentItem {
    public StickerPack(JSONObject json) {
        super(json);
    }
}
