/*
 * Turns the contacts from a ContactSource into list rows, one ContactSelectTarget per
 * ContactEntry, keeping the source's order.
 */
package com.pellario.neon.model;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.model.data.ListSource;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ContactListItem;
import com.pellario.neon.ui.ContactSelectTarget;

import java.util.ArrayList;
import java.util.List;

/** The contacts as selectable rows, one ContactSelectTarget each. */
public final class ContactListSource extends BackgroundTask<List<ContactListItem>> implements ListSource {
    private final BbmdsModel model;
    private final ContactSource contacts;

    public ContactListSource(BbmdsModel model, ContactSource contacts) {
        this.model = model;
        this.contacts = contacts;
    }

    @Override
    protected List<ContactListItem> compute() throws TaskException {
        List<ContactListItem> rows = new ArrayList<>();
        // ContactSource's compute replaces a null user list with an empty one, so an empty source
        // gives no rows rather than failing here.
        for (ContactEntry entry : contacts.get()) {
            rows.add(new ContactSelectTarget(entry));
        }
        return rows;
    }
}
