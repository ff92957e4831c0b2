/*
 * Mirrors one user the core knows, copying each JSON key into a typed field on every read. Three
 * fields, status, syncState and visible, come from the record's exists state instead of a JSON
 * key. The copy constructor and hasCapability build on these fields: the constructor carries
 * exists across, and hasCapability matches against the capability names the core lists.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A user known to the core (its "user" list, keyed by uri). */
public final class Contact extends JsonEntity {

    public String uri = "";
    /**
     * Lists and JSON objects start empty rather than null, so callers can use them before the
     * first read.
     */
    public List<String> addresses = new ArrayList<>();
    public String avatarHash = "";
    public String avatarId = "";
    public TriState bbmEnabled = TriState.MAYBE;
    public String bbmUserId = "";
    public TriState bbmContact = TriState.MAYBE;
    public boolean busy;
    public List<String> capabilities = new ArrayList<>();
    public String customPin = "";
    public String pin = "";
    public List<String> pins = new ArrayList<>();
    public String displayName = "";
    public String enterpriseMessage = "";
    public String nickname = "";
    public TriState isProtected = TriState.MAYBE;
    public TriState keyStatus = TriState.MAYBE;
    public String personalMessage = "";
    public String personalMessageUri = "";
    public List<String> registeredIds = new ArrayList<>();
    public long regId;
    public TriState status = TriState.MAYBE;
    public String statusMessage = "";
    public TriState syncState = TriState.MAYBE;
    public boolean timezoneShown;
    public String location = "";
    public String timeZoneId = "";
    public long localContactId;
    public TriState trusted = TriState.MAYBE;
    public TriState visible = TriState.MAYBE;
    /** The user's own avatar can be shown ("avatarAvailable"). */
    public TriState avatarAvailable = TriState.MAYBE;
    /** The user's cloud directory entry; empty when there is none. */
    public JSONObject cloudDirectory = new JSONObject();
    public JSONObject directoryInfo = new JSONObject();
    public String directoryState = "";
    public String pinType = "";

    public Contact() {
        super("uri");
    }

    /** A copy of the other record as it stands now. */
    public Contact(Contact other) {
        this();
        // exists is copied before the JSON is applied because read derives status, syncState and
        // visible from it. It is copied again afterwards, so the copy ends with the other's value
        // whatever the update leaves.
        exists = other.exists;
        updateFrom(other.json);
        exists = other.exists;
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        addresses = strings(json, "addresses");
        avatarHash = json.optString("avatarHash");
        avatarId = json.optString("avatarId");
        bbmEnabled = tri(json, "bbmEnabled");
        bbmUserId = json.optString("bbmUserId");
        bbmContact = tri(json, "bbmContact");
        busy = flag(json, "busy");
        capabilities = strings(json, "capabilities");
        customPin = json.optString("customPin");
        pin = json.optString("pin");
        pins = strings(json, "pins");
        displayName = json.optString("displayName");
        enterpriseMessage = json.optString("enterpriseMessage");
        nickname = json.optString("nickname");
        isProtected = tri(json, "isProtected");
        keyStatus = tri(json, "keyStatus");
        personalMessage = json.optString("personalMessage");
        personalMessageUri = json.optString("personalMessageUri");
        registeredIds = strings(json, "registeredIds");
        // regId and localContactId are longs read through number, while pin, customPin and the
        // pins list are kept separately as sent.
        regId = number(json, "regId");
        // The app reads status as whether the core knows the user (MAYBE while loading), as with syncState.
        status = exists;
        statusMessage = json.optString("statusMessage");
        syncState = exists;
        // The JSON key is showLocationTimezone, not the field's name.
        timezoneShown = flag(json, "showLocationTimezone");
        location = json.optString("location");
        timeZoneId = json.optString("timeZoneId");
        localContactId = number(json, "localContactId");
        trusted = tri(json, "trusted");
        visible = exists;
        avatarAvailable = tri(json, "avatarAvailable");
        // cloudDirectory and directoryInfo are whole nested objects, kept as JSON for callers to
        // pick apart.
        cloudDirectory = object(json, "cloudDirectory");
        directoryInfo = object(json, "directoryInfo");
        directoryState = json.optString("directoryState");
        pinType = json.optString("pinType");
    }

    /**
     * Matches the enum constant's exact name against the listed strings, so MessageRecall is found
     * only if the core lists "MessageRecall" with the same case.
     */
    public boolean hasCapability(ContactCapability capability) {
        return capabilities.contains(capability.name());
    }
}
