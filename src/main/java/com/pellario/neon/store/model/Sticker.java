package com.pellario.neon.store.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A sticker of a store pack: its id, whether it is hidden from the pack's grid, its thumbnail, full image and promotions. */
public class Sticker {
    public final String id;
    public final boolean hidden;
    public final String thumbnailUrl;
    public final String imageUrl;
    public final List<StickerPromotion> promotions = new ArrayList<StickerPromotion>();

    public Sticker(JSONObject json) {
        id = json.optString("id", null);
        hidden = json.optBoolean("hidden");
        thumbnailUrl = json.optString("thumbnailUrl", null);
        imageUrl = json.optString("imageUrl", null);
        JSONArray list = json.optJSONArray("promotions");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                promotions.add(new StickerPromotion(item));
            }
        }
    }
}
