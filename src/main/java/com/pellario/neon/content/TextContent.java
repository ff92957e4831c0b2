package com.pellario.neon.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored body of a large text message as TextSendTask hands it on: a JSON object that names
 * the file holding the text ("uri"). It goes out as the message's "largeMessage" part. text is
 * that JSON as given, or empty when it does not parse.
 */
public final class TextContent {
    public final String text;
    public final JSONObject json;

    public TextContent(String text) {
        JSONObject parsed = new JSONObject();
        String kept = "";
        if (text != null) {
            try {
                parsed = new JSONObject(text);
                kept = text;
            } catch (JSONException e) {
                parsed = new JSONObject();
            }
        }
        this.json = parsed;
        this.text = kept;
    }
}
