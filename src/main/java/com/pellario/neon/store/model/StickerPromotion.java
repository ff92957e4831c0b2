package com.pellario.neon.store.model;

import org.json.JSONObject;

/** One entry of a sticker's "promotions" list, holding the promotion it shows. */
public class StickerPromotion {
    public final Promotion promotion;

    public StickerPromotion(JSONObject json) {
        JSONObject promo = json.optJSONObject("promotion");
        promotion = promo != null ? new Promotion(promo) : null;
    }
}
