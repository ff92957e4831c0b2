package com.pellario.neon.attachments;

import com.pellario.neon.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The file attached to a large message, from the JSON the input panel hands on: its "uri" and
 * the rest of its description. JSON that can't be read gives an attachment without a uri.
 */
public final class Attachment {
    public final JSONObject json;
    public final String uri;

    public Attachment(String attachmentJson) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(attachmentJson);
        } catch (JSONException | NullPointerException e) {
            Logger.warn("Attachment: unreadable " + e.getMessage());
            parsed = new JSONObject();
        }
        json = parsed;
        uri = parsed.optString("uri");
    }
}
