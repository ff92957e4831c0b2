package com.pellario.neon.util.directory;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;

/**
 * One profile of the cloud directory: its id there, the user's name, e-mail and PIN when known,
 * its registration id (negative for a profile that cannot be reached) and the contact it is
 * already linked to, if any.
 */
public final class ProfileItem {
    public long id;
    public String name = "";
    public String email = "";
    public String info = "";
    public String pin = "";
    public long regId;
    public Contact contact;

    /** The id under which the directory knows the profile. */
    public long getIdentifier() {
        return id;
    }

    /** The drawable shown for a profile with no linked contact. */
    public int getAvatarSource() {
        return R.drawable.default_avatar;
    }
}
