/*
 * Mirrors one recent update from a contact, keyed by id. read copies the text fields through
 * optString and the counts and time through number.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "recentUpdate" list, keyed by id. */
public final class FeedNotification extends JsonEntity {

    public String id = "";
    public String caption = "";
    public String conversationUri = "";
    public String imagePath = "";
    /**
     * kind starts at PersonalMessage, and read passes that value to choice as its default.
     */
    public ChangeKind kind = ChangeKind.PersonalMessage;
    public String text = "";
    public long timestamp;
    public long likeCount;
    /**
     * contactId, previousName and extra are plain strings, empty when the JSON lacks them because
     * optString then returns an empty string.
     */
    public String contactId = "";
    public String previousName = "";
    public String extra = "";

    public FeedNotification() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        caption = json.optString("caption");
        conversationUri = json.optString("conversationUri");
        imagePath = json.optString("imagePath");
        kind = choice(json, "kind", ChangeKind.PersonalMessage);
        text = json.optString("text");
        timestamp = number(json, "timestamp");
        likeCount = number(json, "likeCount");
        contactId = json.optString("contactId");
        previousName = json.optString("previousName");
        extra = json.optString("extra");
    }
}
