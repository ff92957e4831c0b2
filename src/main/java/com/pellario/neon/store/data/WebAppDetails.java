package com.pellario.neon.store.data;

import org.json.JSONObject;

/** The store's details of a web app, as it sends them ({"url", ...}). */
public final class WebAppDetails {
    public final JSONObject json;

    public WebAppDetails(JSONObject json) {
        this.json = json;
    }

    public String getUrl() {
        return json.optString("url");
    }
}
