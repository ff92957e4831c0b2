/*
 * Reads the model's user list as a background task and hands it on, never as null.
 */
package com.pellario.neon.model;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/** The user's contacts, read from the model's user list. */
public final class ContactSource extends BackgroundTask<List<ContactEntry>> {
    private final BbmdsModel model;

    public ContactSource(BbmdsModel model) {
        this.model = model;
    }

    @Override
    protected List<ContactEntry> compute() throws TaskException {
        List<ContactEntry> contacts = model.getUserList(false).get();
        // A null user list becomes a new empty list, so callers such as ContactListSource can loop
        // without a null check.
        return contacts == null ? new ArrayList<ContactEntry>() : contacts;
    }
}
