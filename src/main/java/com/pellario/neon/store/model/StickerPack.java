/*
 * Reads a store list item's fields from its JSON once, when it is built. An optional field that is
 * missing becomes null, and StoreApp reuses this same parsing.
 */
package com.pellario.neon.store.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An item of a store list: a sticker pack when its type is "STICKER_PACK", else an app (StoreApp). */
public class StickerPack extends ContentItem {
    public final String sku;
    public final String productId;
    public final String title;
    public final String description;
    public final String backgroundUrl;
    public final String code;
    public final Artist artist;
    public final List<Sticker> stickers = new ArrayList<Sticker>();

    public StickerPack(JSONObject json) {
        super(json);
        sku = json.optString("sku", null);
        productId = json.optString("productId", null);
        // Without its own "title", a pack takes the "name" that ContentItem already read, which is
        // an empty string when that is missing too.
        title = json.optString("title", name);
        description = json.optString("description", null);
        backgroundUrl = json.optString("backgroundUrl", null);
        code = json.optString("code", null);
        JSONObject artistJson = json.optJSONObject("artist");
        // With no "artist" object, artist stays null, so readers must check it.
        artist = artistJson != null ? new Artist(artistJson) : null;
        JSONArray list = json.optJSONArray("stickers");
        // A missing "stickers" array leaves the list empty, and entries that are not objects are
        // skipped, so the list can be shorter than the array.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                stickers.add(new Sticker(item));
            }
        }
    }
}
