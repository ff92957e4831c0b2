package com.pellario.neon.util.profile;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile picture crop waiting to be applied, under the id of the profile it belongs to.
 */
public final class ProfileCollection {

    private final String profileId;

    public ProfileCollection(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

    /** The crops waiting for a profile screen, in the order they came; state 1 while they load. */
    public static final class Pending {
        private final List<ProfileCollection> items = new ArrayList<>();
        private int state;

        public int getState() {
            return state;
        }

        public int size() {
            return items.size();
        }

        public List<ProfileCollection> getItems() {
            return items;
        }

        public void clear() {
            items.clear();
        }
    }
}
