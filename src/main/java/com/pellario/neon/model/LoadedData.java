package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "partnerApp" list, keyed by appId. */
public final class LoadedData extends JsonEntity {

    public String appId = "";
    public boolean enabled;
    public String appName = "";
    public String iconUrl = "";
    /** Where the app is downloaded from, and the uri that opens it. */
    public String downloadUrl = "";
    public String invokeUri = "";
    /** The app is handed a partner token when it is opened. */
    public boolean requiresToken;

    public LoadedData() {
        super("appId");
    }

    @Override
    protected void read(JSONObject json) {
        appId = json.optString("appId");
        enabled = flag(json, "enabled");
        appName = json.optString("appName");
        iconUrl = json.optString("iconUrl");
        downloadUrl = json.optString("downloadUrl");
        invokeUri = json.optString("invokeUri");
        requiresToken = flag(json, "partnerToken");
    }
}
