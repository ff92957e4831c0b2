package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.reactive.DataSource;

/**
 * Decides which contact entries appear for the current filter text.
 */
final class ContactFilter extends TextFilteredList {
    ContactFilter(SelectContactActivity activity, DataSource sourceList) {
        super(sourceList);
        this.activity = activity;
        return;
    }

    // Overrides TextFilteredList:
    @Override
    public final String textOf(final Object item) {
        return ((ContactEntry) item).getName();
    }

    @Override
    protected final boolean accept(final Object item) {
        ContactEntry ce = (ContactEntry) item;
        // A user row is dropped if it is not allowed. A case-insensitive match on display name,
        // nickname or first address accepts it at once. Anything else falls back to the base
        // text match.
        if (ce.type == ContactType.USER) {
            final Contact user = ce.contact;
            if (!this.activity.isSelectable(user)) {
                return false;
            }

            final String filter = this.filterText;
            if (!TextUtils.isEmpty(filter)) {
                final String search = filter.toLowerCase();
                if (!TextUtils.isEmpty(user.displayName)
                        && user.displayName.toLowerCase().contains(search)) {
                    return true;
                } else if (!TextUtils.isEmpty(user.nickname)
                        && user.nickname.toLowerCase().contains(search)) {
                    return true;
                } else if (!user.addresses.isEmpty()
                        && !TextUtils.isEmpty(user.addresses.get(0))
                        && user.addresses.get(0).toLowerCase().contains(search)) {
                    return true;
                }
            }
        } else if (ce.type == ContactType.LOCAL_CONTACT) {
            // A local contact is hidden in protected mode, when it has no PIN, or when
            // its first PIN is in excludedPins.
            if (this.activity.isProtectedMode()) {
                return false;
            }

            final LocalContact contact = ce.localContact;
            if (!contact.hasPins()) {
                return false;
            } else {
                final String pin = contact.pins.get(0);
                if (this.activity.excludedPins.contains(pin)) {
                    return false;
                }
            }
        }
        // Other types, and rows that pass the checks above, go to the base filter on textOf.
        return super.accept(ce);
    }

    private final SelectContactActivity activity;
}
