package com.pellario.neon.util.directory;

import com.pellario.neon.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cloud directory profiles that the contact search hands back: a JSON array of their ids.
 */
public final class ProfileParser {

    private ProfileParser() {
    }

    /** The array in the text; empty for null or text that is no array. */
    public static JSONArray parse(String text) {
        if (text == null || text.isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            Logger.error(e);
            return new JSONArray();
        }
    }

    /** A profile for each id of the array; entries that are no number are skipped. */
    public static List<ProfileItem> toProfiles(JSONArray ids) {
        final List<ProfileItem> profiles = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            final long id = ids.optLong(i, Long.MIN_VALUE);
            if (id != Long.MIN_VALUE) {
                final ProfileItem profile = new ProfileItem();
                profile.id = id;
                profiles.add(profile);
            }
        }
        return profiles;
    }
}
