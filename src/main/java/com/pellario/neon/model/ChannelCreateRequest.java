/*
 * Builds a "channelCreate" request. The constructor records eight required settings, and the
 * chained with-methods add contact email, description, location, phone number and web address.
 * Each with-method returns this same object, so the calls can be strung together after
 * RequestFactory.channelCreate.
 */
package com.pellario.neon.model;

import org.json.JSONObject;

public final class ChannelCreateRequest extends BaseRequest {

    /**
     * The constructor is package-private and reached through RequestFactory.channelCreate, which
     * forwards its arguments in this exact order. Five booleans sit among three strings, so any
     * change to the order here must also be made there.
     */
    ChannelCreateRequest(String categoryId, boolean chatEnabled, boolean commentsEnabled, String displayName, String imagePath, boolean isPrivate, boolean searchable, boolean showMap) {
        super("channelCreate");
        putField("categoryId", categoryId);
        putField("chatEnabled", chatEnabled);
        putField("commentsEnabled", commentsEnabled);
        putField("displayName", displayName);
        putField("imagePath", imagePath);
        putField("isPrivate", isPrivate);
        putField("searchable", searchable);
        putField("showMap", showMap);
    }

    public final ChannelCreateRequest withContactEmailAddress(String contactEmailAddress) {
        putField("contactEmailAddress", contactEmailAddress);
        return this;
    }

    public final ChannelCreateRequest withDescription(String description) {
        putField("description", description);
        return this;
    }

    /**
     * Unlike the other optional fields, location is handed over as a JSONObject rather than a
     * string.
     */
    public final ChannelCreateRequest withLocation(JSONObject location) {
        putField("location", location);
        return this;
    }

    public final ChannelCreateRequest withPhoneNumber(String phoneNumber) {
        putField("phoneNumber", phoneNumber);
        return this;
    }

    public final ChannelCreateRequest withWebAddress(String webAddress) {
        putField("webAddress", webAddress);
        return this;
    }

}
