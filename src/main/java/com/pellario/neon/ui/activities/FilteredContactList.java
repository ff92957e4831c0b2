/*
 * Text-filtered list keyed on entry name. Its contents are a copy of the activity's contactFilter
 * results, with the cloud-directory placeholder row put first when showFindCoworkers is set.
 * Unlike ContactListLoader, it never adds the find-more row.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

final class FilteredContactList extends TextFilteredList {
    FilteredContactList(SelectContactActivity activity, DataSource contactProvider) {
        super(contactProvider);
        this.activity = activity;
    }

    @Override
    public final String textOf(final Object value) {
        return ((ContactEntry) value).getName();
    }

    @Override
    protected final List<ContactEntry> compute() throws TaskException {
        // The copy keeps the placeholder out of contactFilter's own list. For two contacts with
        // the flag set the result is three entries, placeholder first.
        final List<ContactEntry> contacts = new ArrayList<ContactEntry>(
                this.activity.contactFilter.getList());

        if (this.activity.showFindCoworkers) {
            final Contact contact = new Contact();
            contact.uri = "select_contact_activity_find_more_cloud_ds_user_uri";
            contacts.add(0, new ContactEntry(contact));
        }
        
        return contacts;
    }
    
    private final SelectContactActivity activity;
}
