package com.pellario.neon.iceberg;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A person from the device address book, with the addresses the iceberg matches against users.
 */
public final class LocalContact {
    /** Uri prefix of address-book contacts. */
    public static final String URI_PREFIX = "iceberg:";

    /** Address-book id as text; also the key of the contact's iceberg uri. */
    public String id = "";
    public String uri = "";
    public String name = "";
    public String displayName = "";
    public String label = "";
    public String photoUri = "";
    /** Address-book contact id, 0 when unknown. */
    public long contactId;
    /** Registration id of the matching user, 0 when not registered. */
    public long regId;
    public final List<String> pins = new ArrayList<>();
    public final List<String> emails = new ArrayList<>();
    public final List<String> phoneNumbers = new ArrayList<>();
    /** Every address above, in the order pins, emails, phone numbers. */
    public final List<String> addresses = new ArrayList<>();
    /** Addresses that still have to be resolved to users. */
    public final List<String> entries = new ArrayList<>();

    public boolean hasPins() {
        return !pins.isEmpty();
    }

    public boolean hasPin(String pin) {
        for (String p : pins) {
            if (p.equalsIgnoreCase(pin)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEmails() {
        return !emails.isEmpty();
    }

    public boolean hasPhoneNumbers() {
        return !phoneNumbers.isEmpty();
    }

    public boolean hasEntries() {
        return !entries.isEmpty();
    }

    /** True when the contact is known to belong to a registered user. */
    public boolean isRegistered() {
        return regId != 0L || hasPins();
    }

    /** True when there is a name and at least one address to reach the contact. */
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && !addresses.isEmpty();
    }

    /** Adds an address under its kind and to {@link #addresses}. */
    void addAddress(List<String> kind, String address) {
        if (!TextUtils.isEmpty(address) && !kind.contains(address)) {
            kind.add(address);
            addresses.add(address);
            entries.add(address);
        }
    }

    @Override
    public String toString() {
        return "LocalContact{" + id + ", " + name + "}";
    }
}
