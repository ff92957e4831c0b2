/*
 * Lazily builds the list shown by SelectContactActivity: a copy of the contactFilter results, plus
 * optional placeholder rows that ContactListAdapter draws as action rows.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

final class ContactListLoader extends LazyList<ContactEntry> {
    ContactListLoader(SelectContactActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    protected final List<ContactEntry> compute() throws TaskException {
        // Copying keeps the added placeholders out of the filter's own list.
        final List<ContactEntry> contacts = new ArrayList<ContactEntry>(
                this.activity.contactFilter.getList());

        // showFindMore must hold a non-null Boolean, or unboxing throws.
        if (this.activity.showFindMore.getValue()) {
            final Contact contact = new Contact();
            contact.uri = "select_contact_activity_find_more_fake_user_uri";
            contacts.add(new ContactEntry(contact));
        }

        if (this.activity.showFindCoworkers) {
            final Contact contact = new Contact();
            contact.uri = "select_contact_activity_find_more_cloud_ds_user_uri";
            // The cloud-directory row goes first and find-more last. Three contacts with both
            // flags give five entries: coworkers, the three contacts, then find-more.
            contacts.add(0, new ContactEntry(contact));
        }

        return contacts;
    }

    private final SelectContactActivity activity;
}
