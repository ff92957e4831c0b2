package com.pellario.neon.services.model;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * One service of the store's catalog, read from the store's JSON: its id, name, type name, icon,
 * the url it opens, and when it was last updated (epoch millis).
 */
public final class AppItem {
    public final JSONObject json;
    public final String name;
    public final String type;
    public final long lastUpdated;
    private final SharedPreferences preferences;
    private long viewedTime;

    public AppItem(JSONObject json, SharedPreferences preferences) {
        this.json = json;
        this.preferences = preferences;
        name = json.optString("name");
        type = json.optString("type");
        lastUpdated = json.optLong("lastUpdated");
    }

    public String getId() {
        return json.optString("id");
    }

    /** Whether the app was updated after the time kept under this preference and after it was last opened. */
    public boolean isNewSince(String preferenceKey) {
        long seen = Math.max(preferences.getLong(preferenceKey, 0), viewedTime);
        return lastUpdated > seen;
    }

    public void markViewed() {
        viewedTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return name + " (" + getId() + ")";
    }
}
