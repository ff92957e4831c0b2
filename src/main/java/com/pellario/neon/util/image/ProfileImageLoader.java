package com.pellario.neon.util.image;

import com.pellario.neon.model.Contact;

/**
 * Keeps which user's profile picture is being loaded, so a loader is started at most once for the
 * picture the user has now.
 */
public class ProfileImageLoader {

    private String userUri;
    private String avatarHash;

    /** Records the user whose picture is to be loaded; returns false if it was already loaded. */
    public boolean load(Contact user) {
        if (user == null) {
            return false;
        }
        if (user.uri.equals(userUri) && user.avatarHash.equals(avatarHash)) {
            return false;
        }
        userUri = user.uri;
        avatarHash = user.avatarHash;
        return true;
    }
}
