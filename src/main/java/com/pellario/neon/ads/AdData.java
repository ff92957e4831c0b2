/*
 * Holds one ad's display content, interaction flags and sync state as a mutable CalendarItem keyed
 * by adId. updateFrom merges a JSON object into the fields and keeps the current value for every
 * absent key, so repeated calls can apply partial updates. copy builds a duplicate through a
 * private constructor that shares the list and JSON objects by reference. equals and hashCode
 * cover every field, including trackingState. They compare and hash the JSON fields through
 * JsonUtils content helpers and the action list through actionsEqual and actionsHash.
 */
package com.pellario.neon.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.util.JsonUtils;
import com.pellario.neon.util.TriState;

/**
 * Every field is public and mutable. Strings start as "" and JSON fields as empty objects, so the
 * null branches in equals and hashCode are reached only if a caller assigns null.
 */
public class AdData implements CalendarItem {

    /**
     * Starts as the immutable Collections.emptyList(), so adding to it throws
     * UnsupportedOperationException; updateFrom replaces the whole list instead of adding to it.
     */
    public List<JSONObject> actions = Collections.emptyList();

    public String browseUrl = "";

    /**
     * Stays "NO_BUTTON" until updateFrom reads a callToAction key.
     */
    public String callToAction = "NO_BUTTON";

    public String channelUri = "";

    /**
     * Parsed from a string by updateFrom; a new ad and an empty string both give 0.
     */
    public long creationTime = 0;

    public String description = "";

    /**
     * Same string parsing and 0 default as creationTime.
     */
    public long expiryTime = 0;

    public boolean hasOffer = false;

    public String header = "";

    /** Ad unique id. */
    public String adId = "";

    public String image = "";

    /**
     * Compared and hashed by content through JsonUtils, like nonNativeContent and position.
     */
    public JSONObject interstitial = new JSONObject();

    public boolean isBlockable = false;

    public boolean isBrowsed = false;

    public boolean isLoadedAndRemovable = false;

    public boolean isOpened = false;

    public boolean isRendered = false;

    public boolean isSharable = false;

    public boolean isViewed = false;

    public String js = "";

    public JSONObject nonNativeContent = new JSONObject();

    public String opportunityId = "";

    public JSONObject position = new JSONObject();

    public String rank = "";

    public String sponsorImage = "";

    public String sponsorName = "";

    /**
     * Defaults to Unspecified; updateFrom maps the subType key through AdChannelType.fromValue.
     */
    public AdChannelType subType = AdChannelType.Unspecified;

    public AdSource type = AdSource.Unspecified;

    public boolean wasShared = false;

    /**
     * Starts at MAYBE and changes only through setSyncState; updateFrom never touches it, and copy
     * carries it over.
     */
    public TriState trackingState = TriState.MAYBE;

    public AdData() {
        super();
    }

    /**
     * Copies every field by reference, so the actions list and the three JSONObjects are shared
     * with the source and an in-place edit of one is seen through both. updateFrom gives actions a
     * fresh list rather than adding to the shared one.
     */
    private AdData(AdData other) {
        super();

        actions = other.actions;
        browseUrl = other.browseUrl;
        callToAction = other.callToAction;
        channelUri = other.channelUri;
        creationTime = other.creationTime;
        description = other.description;
        expiryTime = other.expiryTime;
        hasOffer = other.hasOffer;
        header = other.header;
        adId = other.adId;
        image = other.image;
        interstitial = other.interstitial;
        isBlockable = other.isBlockable;
        isBrowsed = other.isBrowsed;
        isLoadedAndRemovable = other.isLoadedAndRemovable;
        isOpened = other.isOpened;
        isRendered = other.isRendered;
        isSharable = other.isSharable;
        isViewed = other.isViewed;
        js = other.js;
        nonNativeContent = other.nonNativeContent;
        opportunityId = other.opportunityId;
        position = other.position;
        rank = other.rank;
        sponsorImage = other.sponsorImage;
        sponsorName = other.sponsorName;
        subType = other.subType;
        type = other.type;
        wasShared = other.wasShared;

        trackingState = other.trackingState;
    }

    @Override
    public final String getKey() {
        // Until updateFrom reads an id key, every new ad shares the same empty key.
        return adId;
    }

    @Override
    public final void updateFrom(JSONObject json) {

        // A present actionsJs key always replaces the list. A non-array value leaves it empty, and
        // non-object elements are stored as null, which actionsEqual and actionsHash accept.
        if (json.has("actionsJs")) {
            actions = new ArrayList<JSONObject>();
            JSONArray jsActions = json.optJSONArray("actionsJs");
            if (jsActions != null) {
                for (int i = 0; i < jsActions.length(); i++) {
                    actions.add(jsActions.optJSONObject(i));
                }
            }
        }
        // Each optX call passes the current value as fallback, so a key missing from json leaves
        // its field unchanged.
        this.browseUrl = json.optString("browseUrl", this.browseUrl);
        this.callToAction = json.optString("callToAction", this.callToAction);
        this.channelUri = json.optString("channelUri", this.channelUri);

        // Read as a string, so both 1500 and "1500" give 1500. An empty string gives 0, and other
        // non-numeric text makes Long.parseLong throw NumberFormatException, leaving the fields
        // assigned above already updated.
        if (json.has("creationTime")) {
            String s = json.optString("creationTime", "");
            this.creationTime = (s.isEmpty() ? 0 : Long.parseLong(s));
        }

        this.description = json.optString("description", this.description);

        if (json.has("expiryTime")) {
            String s = json.optString("expiryTime", "");
            this.expiryTime = (s.isEmpty() ? 0 : Long.parseLong(s));
        }

        this.hasOffer = json.optBoolean("hasOffer", this.hasOffer);
        this.header = json.optString("header", this.header);
        // The JSON key is id, not adId.
        this.adId = json.optString("id", this.adId);
        this.image = json.optString("image", this.image);
        // optJSONObject yields null when the key is absent or not an object; the current object is
        // passed to valueOrDefault as the fallback.
        this.interstitial = JsonUtils.valueOrDefault(
                json.optJSONObject("interstitial"), this.interstitial);

        this.isBlockable = json.optBoolean("isBlockable", this.isBlockable);
        this.isBrowsed = json.optBoolean("isBrowsed", this.isBrowsed);
        this.isLoadedAndRemovable = json.optBoolean("isLoadedAndRemovable",
                this.isLoadedAndRemovable);
        this.isOpened = json.optBoolean("isOpened", this.isOpened);
        this.isRendered = json.optBoolean("isRendered", this.isRendered);
        this.isSharable = json.optBoolean("isSharable", this.isSharable);
        this.isViewed = json.optBoolean("isViewed", this.isViewed);
        this.js = json.optString("js", this.js);
        this.nonNativeContent = JsonUtils.valueOrDefault(
                json.optJSONObject("nonNativeContent"), this.nonNativeContent);

        this.opportunityId = json.optString("opportunityId", this.opportunityId);
        this.position = JsonUtils.valueOrDefault(
                json.optJSONObject("position"), this.position);
        this.rank = json.optString("rank", this.rank);
        this.sponsorImage = json.optString("sponsorImage", this.sponsorImage);
        this.sponsorName = json.optString("sponsorName", this.sponsorName);
        // When the key is absent, the current enum's toString() is fed back through fromValue.
        this.subType = AdChannelType.fromValue(json.optString("subType", this.subType.toString()));
        this.type = AdSource.fromValue(json.optString("type", this.type.toString()));
        this.wasShared = json.optBoolean("wasShared", this.wasShared);
    }

    @Override
    public final CalendarItem copy() {
        return new AdData(this);
    }

    // -- Tracking

    @Override
    public final void setSyncState(TriState trackingState) {
        this.trackingState = trackingState;
    }

    @Override
    public final TriState getSyncState() {
        return this.trackingState;
    }

    // -- Hashcode

    @Override
    public int hashCode() {
        // Combines the same fields equals compares with the 31-multiplier fold. JsonUtils.hashOf
        // covers JSON objects and actionsHash covers the list.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((actions == null) ? 0 : actionsHash(actions));

        result = prime * result
                + ((browseUrl == null) ? 0 : browseUrl.hashCode());

        result = prime * result
                + ((callToAction == null) ? 0 : callToAction.hashCode());

        result = prime * result
                + ((channelUri == null) ? 0 : channelUri.hashCode());

        // The cast keeps only the low 32 bits; for example, 5000000000 contributes 705032704.
        result = prime * result + (int) creationTime;

        result = prime * result + ((description == null) ? 0 : description.hashCode());

        result = prime * result + (int) expiryTime;

        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (hasOffer ? 1231 : 1237);

        result = prime * result + ((header == null) ? 0 : header.hashCode());

        result = prime * result + ((adId == null) ? 0 : adId.hashCode());

        result = prime * result + ((image == null) ? 0 : image.hashCode());

        result = prime * result + ((interstitial == null) ? 0 : JsonUtils.hashOf(interstitial));

        result = prime * result + (isBlockable ? 1231 : 1237);

        result = prime * result + (isBrowsed ? 1231 : 1237);

        result = prime * result + (isLoadedAndRemovable ? 1231 : 1237);

        result = prime * result + (isOpened ? 1231 : 1237);

        result = prime * result + (isRendered ? 1231 : 1237);

        result = prime * result + (isSharable ? 1231 : 1237);

        result = prime * result + (isViewed ? 1231 : 1237);

        result = prime * result + ((js == null) ? 0 : js.hashCode());

        result = prime * result + (nonNativeContent == null ? 0 : JsonUtils.hashOf(nonNativeContent));

        result = prime * result + (opportunityId == null ? 0 : opportunityId.hashCode());

        result = prime * result + ((position == null) ? 0 : JsonUtils.hashOf(position));

        result = prime * result + (rank == null ? 0 : rank.hashCode());

        result = prime * result + ((sponsorImage == null) ? 0 : sponsorImage.hashCode());

        result = prime * result + ((sponsorName == null) ? 0 : sponsorName.hashCode());

        result = prime * result + ((subType == null) ? 0 : subType.hashCode());

        result = prime * result + ((type == null) ? 0 : type.hashCode());

        result = prime * result + (wasShared ? 1231 : 1237);

        // The sync state is part of the hash, so calling setSyncState on an ad stored in a
        // hash-based collection leaves the entry under its old hash.
        result = prime * result + (trackingState != null ? trackingState.hashCode() : 0);

        return result;
    }

    // -- Equals

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain AdData.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AdData other = (AdData) obj;
        // actionsEqual is reached only with a non-null first list, which it needs for a.size().
        if (actions == null) {
            if (other.actions != null) {
                return false;
            }
        } else if (!actionsEqual(actions, other.actions)) {
            return false;
        }
        if (browseUrl == null) {
            if (other.browseUrl != null) {
                return false;
            }
        } else if (!browseUrl.equals(other.browseUrl)) {
            return false;
        }
        if (callToAction == null) {
            if (other.callToAction != null) {
                return false;
            }
        } else if (!callToAction.equals(other.callToAction)) {
            return false;
        }
        if (channelUri == null) {
            if (other.channelUri != null) {
                return false;
            }
        } else if (!channelUri.equals(other.channelUri)) {
            return false;
        }
        if (creationTime != other.creationTime) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!description.equals(other.description)) {
            return false;
        }
        if (expiryTime != other.expiryTime) {
            return false;
        }
        if (hasOffer != other.hasOffer) {
            return false;
        }
        if (header == null) {
            if (other.header != null) {
                return false;
            }
        } else if (!header.equals(other.header)) {
            return false;
        }
        if (adId == null) {
            if (other.adId != null) {
                return false;
            }
        } else if (!adId.equals(other.adId)) {
            return false;
        }
        if (image == null) {
            if (other.image != null) {
                return false;
            }
        } else if (!image.equals(other.image)) {
            return false;
        }
        // JSON fields compare by content through JsonUtils.contentEquals, not by reference.
        if (interstitial == null) {
            if (other.interstitial != null) {
                return false;
            }
        } else if (!JsonUtils.contentEquals(interstitial, other.interstitial)) {
            return false;
        }
        if (isBlockable != other.isBlockable) {
            return false;
        }
        if (isBrowsed != other.isBrowsed) {
            return false;
        }
        if (isLoadedAndRemovable != other.isLoadedAndRemovable) {
            return false;
        }
        if (isOpened != other.isOpened) {
            return false;
        }
        if (isRendered != other.isRendered) {
            return false;
        }
        if (isSharable != other.isSharable) {
            return false;
        }
        if (isViewed != other.isViewed) {
            return false;
        }
        if (js == null) {
            if (other.js != null) {
                return false;
            }
        } else if (!js.equals(other.js)) {
            return false;
        }

        if (nonNativeContent == null) {
            if (other.nonNativeContent != null) {
                return false;
            }
        } else if (!JsonUtils.contentEquals(nonNativeContent, other.nonNativeContent)) {
            return false;
        }
        if (opportunityId == null) {
            if (other.opportunityId != null) {
                return false;
            }
        } else if (!opportunityId.equals(other.opportunityId)) {
            return false;
        }
        if (position == null) {
            if (other.position != null) {
                return false;
            }
        } else if (!JsonUtils.contentEquals(position, other.position)) {
            return false;
        }
        if (rank == null) {
            if (other.rank != null) {
                return false;
            }
        } else if (!rank.equals(other.rank)) {
            return false;
        }
        if (sponsorImage == null) {
            if (other.sponsorImage != null) {
                return false;
            }
        } else if (!sponsorImage.equals(other.sponsorImage)) {
            return false;
        }
        if (sponsorName == null) {
            if (other.sponsorName != null) {
                return false;
            }
        } else if (!sponsorName.equals(other.sponsorName)) {
            return false;
        }
        if (subType == null) {
            if (other.subType != null) {
                return false;
            }
        } else if (!subType.equals(other.subType)) {
            return false;
        }
        if (type == null) {
            if (other.type != null) {
                return false;
            }
        } else if (!type.equals(other.type)) {
            return false;
        }
        if (wasShared != other.wasShared) {
            return false;
        }

        // The sync state is compared too, so a copy whose state is later changed no longer equals
        // its source.
        if (!trackingState.equals(other.trackingState)) {
            return false;
        }

        return true;
    }

    /**
     * Sizes must match and elements are compared position by position. A null matches only null,
     * and other pairs go through JsonUtils.contentEquals. For example, [A, null] vs [A2, null] is
     * true when A and A2 have equal content, while [null] vs [A] is false.
     */
    private static boolean actionsEqual(List<JSONObject> a, List<JSONObject> b) {
        if (b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            JSONObject x = a.get(i);
            JSONObject y = b.get(i);
            if (x == null ? y != null : (y == null || !JsonUtils.contentEquals(x, y))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same fold as List.hashCode, but with JsonUtils.hashOf per element and 0 for null; an empty
     * list gives 1 and a list holding one null gives 31.
     */
    private static int actionsHash(List<JSONObject> list) {
        int h = 1;
        for (JSONObject o : list) {
            h = 31 * h + (o == null ? 0 : JsonUtils.hashOf(o));
        }
        return h;
    }

}
