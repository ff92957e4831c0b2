/*
 * One recipient's delivery status for a conference message, read from JSON. Missing keys give an
 * empty string or 0 rather than throwing.
 */
package com.pellario.neon.ui.activities;

import org.json.JSONObject;

public final class ConferenceMessage {
    String status;
    private long timestamp;
    String userUri;

    public ConferenceMessage(JSONObject jsonObject) {
        this.userUri = jsonObject.optString("userUri");
        this.status = jsonObject.optString("status");
        this.timestamp = jsonObject.optLong("timestamp");
    }
}
