/*
 * Holds one channel's statistics as the core sends them. read copies each JSON field into a public
 * field, keeping the counts and percentages as text and the join methods as raw JSON objects.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A record of the core's "channelStats" list, keyed by id. */
public final class ChannelStats extends JsonEntity {

    public String id = "";
    /**
     * Percentages and counts stay strings, because optString returns a number's text form, or an
     * empty string when the key is missing.
     */
    public String commentsPercentage = "";
    public List<JSONObject> joinMethods = new ArrayList<>();
    public String likesPercentage = "";
    public String postCount = "";
    public String subscriberCount = "";
    public String visitCount = "";
    public String visitsPercentage = "";

    public ChannelStats() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        commentsPercentage = json.optString("commentsPercentage");
        joinMethods = objects(json, "joinMethods");
        likesPercentage = json.optString("likesPercentage");
        postCount = json.optString("postCount");
        subscriberCount = json.optString("subscriberCount");
        visitCount = json.optString("visitCount");
        visitsPercentage = json.optString("visitsPercentage");
    }
}
