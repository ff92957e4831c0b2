package com.pellario.neon.store.model;

import org.json.JSONObject;

/** The artist of a sticker pack, as the store lists them ({"name", "bio", "website", "channel", "avatarUrl"}). */
public class Artist {
    public final String name;
    public final String bio;
    public final String website;
    public final String channel;
    public final String avatarUrl;

    public Artist(JSONObject json) {
        name = json.optString("name", null);
        bio = json.optString("bio", null);
        website = json.optString("website", null);
        channel = json.optString("channel", null);
        avatarUrl = json.optString("avatarUrl", null);
    }
}
