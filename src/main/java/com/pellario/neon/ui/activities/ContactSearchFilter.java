/*
 * Filters the start-chat contact list by the search text. For app users it first applies an
 * activity-side check on the contact, then accepts a case-insensitive substring match on display
 * name, nickname or first address. Users that match none of these, and all non-user items, fall
 * through to the base class's accept. Local address-book contacts are dropped outright while the
 * activity is in protected mode. textOf gives the base class each item's display name as its text.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.ui.ContactListItem;
import com.pellario.neon.ui.ContactSelectTarget;

final class ContactSearchFilter extends TextFilteredList {
    final StartChatActivity activity;

    ContactSearchFilter(StartChatActivity startChatActivity, DataSource dataSource) {
        super(dataSource);
        this.activity = startChatActivity;
    }

    @Override
    protected final boolean accept(Object obj) {
        ContactListItem item = (ContactListItem) obj;
        if (item instanceof ContactSelectTarget) {
            ContactEntry target = ((ContactSelectTarget) item).target;
            if (target.type == ContactType.USER) {
                Contact contact = target.contact;
                // Users rejected by this activity check are excluded whatever the search text is.
                if (!StartChatActivity.access$2400(this.activity, contact)) {
                    return false;
                }
                String filter = this.filterText;
                if (!TextUtils.isEmpty(filter)) {
                    // Lowercasing both sides makes the match case-insensitive: query "alp" matches
                    // display name "Team Alpha".
                    String query = filter.toLowerCase();
                    if (!TextUtils.isEmpty(contact.displayName) && contact.displayName.toLowerCase().contains(query)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(contact.nickname) && contact.nickname.toLowerCase().contains(query)) {
                        return true;
                    }
                    // Only the first address is searched; the isEmpty guard keeps get(0) from
                    // failing on a contact with no addresses.
                    if (!contact.addresses.isEmpty() && !TextUtils.isEmpty(contact.addresses.get(0)) && contact.addresses.get(0).toLowerCase().contains(query)) {
                        return true;
                    }
                }
            } else if (target.type == ContactType.LOCAL_CONTACT && this.activity.isProtectedMode()) {
                return false;
            }
        }
        // An empty filter, or a user who matched none of the three fields, is left to the base
        // class's accept.
        return super.accept(item);
    }

    @Override
    public final String textOf(Object obj) {
        return ((ContactListItem) obj).getDisplayName();
    }
}
