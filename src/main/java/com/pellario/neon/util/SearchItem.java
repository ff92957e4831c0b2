package com.pellario.neon.util;

import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.directory.ProfileItem;

/**
 * One row of a contact search: a known contact, or a profile of the cloud directory.
 */
public final class SearchItem {
    public final SearchItemType type;
    public final Contact contact;
    public final ProfileItem profile;

    public SearchItem(Contact contact) {
        this.type = SearchItemType.CONTACT;
        this.contact = contact;
        this.profile = null;
    }

    public SearchItem(ProfileItem profile) {
        this.type = SearchItemType.CLOUD;
        this.contact = profile.contact;
        this.profile = profile;
    }

    public String getDisplayName() {
        if (type == SearchItemType.CONTACT) {
            return ContactNames.getDisplayName(contact);
        }
        return StringUtils.isEmpty(profile.name) ? profile.email : profile.name;
    }

    public String getEmail() {
        if (type == SearchItemType.CLOUD) {
            return profile.email;
        }
        return contact.addresses.isEmpty() ? "" : contact.addresses.get(0);
    }

    public String getPin() {
        return type == SearchItemType.CONTACT ? contact.customPin : profile.pin;
    }

    /** The PIN an invite goes to. */
    public String getContactId() {
        return getPin();
    }

    /** The user's registration id: the directory's, or the known contact's. */
    public long getUserId() {
        return type == SearchItemType.CLOUD ? profile.regId : contact.regId;
    }

    /** The user's uri when the item is, or is linked to, a known contact; else null. */
    public String getUserUri() {
        return contact == null ? null : contact.uri;
    }

    /** Tells rows apart: the contact's uri, else the profile's directory id. */
    public String getKey() {
        return type == SearchItemType.CONTACT ? contact.uri : String.valueOf(profile.getIdentifier());
    }
}
