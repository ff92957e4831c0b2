package com.pellario.neon.iceberg;

import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.Contact;

/**
 * One row of a contact list: a user of the service or a person from the address book.
 */
public final class ContactEntry {
    public final ContactType type;
    /** The user, for a {@link ContactType#USER} row; null otherwise. */
    public final Contact contact;
    public final Contact user;
    /** The address-book person, for a {@link ContactType#LOCAL_CONTACT} row; null otherwise. */
    public final LocalContact localContact;

    public ContactEntry(Contact contact) {
        this.type = ContactType.USER;
        this.contact = contact;
        this.user = contact;
        this.localContact = null;
    }

    public ContactEntry(LocalContact localContact) {
        this.type = ContactType.LOCAL_CONTACT;
        this.contact = null;
        this.user = null;
        this.localContact = localContact;
    }

    public String getName() {
        return type == ContactType.USER ? ContactNames.getDisplayName(contact) : localContact.name;
    }

    public String getDisplayName() {
        return type == ContactType.USER ? ContactNames.getDisplayName(contact) : localContact.displayName;
    }

    public String getUri() {
        return type == ContactType.USER ? contact.uri : localContact.uri;
    }

    public String getUserUri() {
        return type == ContactType.USER ? contact.uri : "";
    }

    /** The first PIN of the row, or "" when it has none. */
    public String getPin() {
        if (type == ContactType.USER) {
            return contact.pin.isEmpty() ? contact.customPin : contact.pin;
        }
        return localContact.hasPins() ? localContact.pins.get(0) : "";
    }

    /** The first email address, or "" when there is none. */
    public String getEmail() {
        if (type == ContactType.USER) {
            for (String address : contact.addresses) {
                if (address.indexOf('@') > 0) {
                    return address;
                }
            }
            return "";
        }
        return localContact.hasEmails() ? localContact.emails.get(0) : "";
    }

    public long getContactId() {
        return type == ContactType.USER ? 0L : localContact.contactId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactEntry && ((ContactEntry) o).type == type
                && ((ContactEntry) o).getUri().equals(getUri());
    }

    @Override
    public int hashCode() {
        return type.ordinal() * 31 + getUri().hashCode();
    }
}
