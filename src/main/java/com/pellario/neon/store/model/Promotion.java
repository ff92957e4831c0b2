package com.pellario.neon.store.model;

import org.json.JSONObject;

/** A promotion shown with a sticker: the text of its bar and the link it opens. */
public class Promotion {
    public final String link;
    public final String text;

    public Promotion(JSONObject json) {
        link = json.optString("link", null);
        text = json.optString("text", null);
    }
}
