/*
 * Holds one channel post read from the core's JSON. Counts and flags are kept as plain fields,
 * while the call to action, images and video stay as raw JSON objects for screens to read.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import java.util.List;

import org.json.JSONObject;

/** A record of the core's "channelPost" list, keyed by id. */
public final class PostData extends JsonEntity {

    public String id = "";
    /**
     * callToAction and video start as empty objects, and read() replaces them through object().
     */
    public JSONObject callToAction = new JSONObject();
    public String channelUri = "";
    /**
     * commentCount, likeCount and readCount keep the strings the core sends, while flagCount is
     * read as a number.
     */
    public String commentCount = "";
    public String content = "";
    public long flagCount;
    public boolean flagged;
    public boolean hyped;
    /**
     * images starts as null and is only set once read() runs, so code that reads a fresh instance
     * must allow for null.
     */
    public List<JSONObject> images;
    public boolean isRead;
    public String likeCount = "";
    public String readCount = "";
    /**
     * timePosted stays the core's string; nothing here parses it into a time.
     */
    public String timePosted = "";
    public String title = "";
    public JSONObject video = new JSONObject();

    public PostData() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        callToAction = object(json, "callToAction");
        channelUri = json.optString("channelUri");
        commentCount = json.optString("commentCount");
        content = json.optString("content");
        flagCount = number(json, "flagCount");
        flagged = flag(json, "flagged");
        hyped = flag(json, "hyped");
        images = objects(json, "images");
        isRead = flag(json, "isRead");
        likeCount = json.optString("likeCount");
        readCount = json.optString("readCount");
        timePosted = json.optString("timePosted");
        title = json.optString("title");
        video = object(json, "video");
    }
}
