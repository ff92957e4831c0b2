package com.pellario.neon.update;

import org.json.JSONObject;

/**
 * What a group update message tells: its type and the ids and names of the member, list, item,
 * picture or event that it is about, read from the message's update data. Fields the data lacks
 * stay empty; memberName is filled by the caller from the sender's contact.
 */
public final class UpdateItem {
    public UpdateType type = UpdateType.Unknown;
    public String memberName = "";
    public String senderName = "";
    public String uri = "";
    public String text = "";
    public String caption = "";
    public String eventId = "";
    public String eventName = "";
    public String eventSubject = "";
    public String listId = "";
    public String listUri = "";
    public String listName = "";
    public String listCommentId = "";
    public String itemId = "";
    public String itemName = "";
    public String pictureId = "";
    public String pictureUri = "";
    public String pictureCommentId = "";

    /** Same as parse. */
    public void setData(JSONObject data) {
        parse(data);
    }

    /** A null data leaves the item empty, of type Unknown. */
    public void parse(JSONObject data) {
        if (data == null) {
            return;
        }
        type = UpdateType.parse(data.optString("type"));
        senderName = data.optString("senderName");
        uri = data.optString("uri");
        text = data.optString("text");
        caption = data.optString("caption");
        eventId = data.optString("eventId");
        eventName = data.optString("eventName");
        eventSubject = data.optString("eventSubject");
        listId = data.optString("listId");
        listUri = data.optString("listUri");
        listName = data.optString("listName");
        listCommentId = data.optString("listCommentId");
        itemId = data.optString("itemId");
        itemName = data.optString("itemName");
        pictureId = data.optString("pictureId");
        pictureUri = data.optString("pictureUri");
        pictureCommentId = data.optString("pictureCommentId");
    }
}
