/*
 * Holds one channel as the core reports it, keyed by uri through the JsonEntity base. read assigns
 * every field from the JSON object: text through optString, which yields "" for a missing key,
 * booleans through flag, avatarVisible through tri, and chatSchedule through objects. Because each
 * field is assigned, reading a second object leaves nothing of the first. Before any read, the
 * fields keep their declared defaults.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A record of the core's "channel" list, keyed by uri. */
public final class Channel extends JsonEntity {

    public String uri = "";
    public String channelId = "";
    public String displayName = "";
    public String avatarHash = "";
    public String avatarUrl = "";
    /**
     * MAYBE until read sets it from tri.
     */
    public TriState avatarVisible = TriState.MAYBE;
    public boolean badge;
    public boolean chatAlwaysAvailable;
    public boolean chatBlocked;
    public boolean chatEnabled;
    /**
     * Each slot of the schedule is kept as a raw JSONObject; read replaces the whole list rather
     * than adding to it.
     */
    public List<JSONObject> chatSchedule = new ArrayList<>();
    public String email = "";
    public String inviteMessage = "";
    public boolean isGroup;
    public boolean isOwner;
    /** The user is one of the channel's admins (who see its read counts). */
    public boolean isAdmin;
    /** A channel of videos ("isVideo"). */
    public boolean isVideo;
    public boolean isPrivate;
    public boolean isSubscribed;
    public String location = "";
    public String name = "";
    public String ownerId = "";
    public String phone = "";
    public String timeZoneId = "";
    public boolean verified;
    public String website = "";
    public boolean commentsEnabled;
    public boolean commentsLocked;
    public String description = "";
    public boolean reported;
    public boolean restricted;
    public boolean sharingRestricted;
    public boolean barcodeHidden;
    public boolean hidden;
    public boolean inviteOnly;
    /**
     * Held as text, so a pin given as a JSON number comes back as its digits through optString.
     */
    public String pin = "";
    public boolean readOnly;
    /** Put before the random part of a new comment's id ("commentIdPrefix"). */
    public String commentIdPrefix = "";
    /** Blocked by the service: its chat takes no input. */
    public boolean blocked;
    public boolean headerClickDisabled;
    public boolean canPost;
    public boolean favorite;
    /** When the channel was made, in milliseconds as text; empty when unknown. */
    public String creationTime = "";
    /** The channel's shareable link. */
    public String link = "";

    public Channel() {
        // This key name must match the JSON field read into uri below.
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        channelId = json.optString("channelId");
        displayName = json.optString("displayName");
        avatarHash = json.optString("avatarHash");
        avatarUrl = json.optString("avatarUrl");
        avatarVisible = tri(json, "avatarVisible");
        badge = flag(json, "badge");
        chatAlwaysAvailable = flag(json, "chatAlwaysAvailable");
        chatBlocked = flag(json, "chatBlocked");
        chatEnabled = flag(json, "chatEnabled");
        chatSchedule = objects(json, "chatSchedule");
        email = json.optString("email");
        inviteMessage = json.optString("inviteMessage");
        isGroup = flag(json, "isGroup");
        isOwner = flag(json, "isOwner");
        // Assigned on every read, so a later object without isAdmin turns this back to false.
        isAdmin = flag(json, "isAdmin");
        isVideo = flag(json, "isVideo");
        isPrivate = flag(json, "isPrivate");
        isSubscribed = flag(json, "isSubscribed");
        location = json.optString("location");
        name = json.optString("name");
        ownerId = json.optString("ownerId");
        phone = json.optString("phone");
        timeZoneId = json.optString("timeZoneId");
        verified = flag(json, "verified");
        website = json.optString("website");
        commentsEnabled = flag(json, "commentsEnabled");
        commentsLocked = flag(json, "commentsLocked");
        description = json.optString("description");
        reported = flag(json, "reported");
        restricted = flag(json, "restricted");
        sharingRestricted = flag(json, "sharingRestricted");
        barcodeHidden = flag(json, "barcodeHidden");
        hidden = flag(json, "hidden");
        inviteOnly = flag(json, "inviteOnly");
        pin = json.optString("pin");
        readOnly = flag(json, "readOnly");
        // An absent key leaves this empty, so new comment ids then start with their random part
        // alone.
        commentIdPrefix = json.optString("commentIdPrefix");
        // Read from its own key, separate from chatBlocked.
        blocked = flag(json, "blocked");
        headerClickDisabled = flag(json, "headerClickDisabled");
        canPost = flag(json, "canPost");
        favorite = flag(json, "favorite");
        // Kept as text: a numeric value such as 1500 becomes "1500" through optString, so any
        // reader must parse it.
        creationTime = json.optString("creationTime");
        link = json.optString("link");
    }
}
