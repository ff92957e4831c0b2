package com.pellario.neon.model;

import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * The users whose URIs a list holds, each read from the "user" cache; a user not yet loaded is
 * there as a record whose visible state is MAYBE.
 */
final class MessageUsersSource extends BackgroundTask<List<Contact>>
{
    final BbmdsModel model;
    private final BackgroundTask<List<String>> uris;
    private final EntityCache<Contact> users;

    MessageUsersSource(BbmdsModel model, BackgroundTask<List<String>> uris, EntityCache users)
    {
        this.model = model;
        this.uris = uris;
        this.users = users;
    }

    @Override
    protected final List<Contact> compute()
            throws TaskException
    {
        List<Contact> contacts = new ArrayList<Contact>();
        for (String uri : uris.get())
        {
            contacts.add(users.entry(uri).value());
        }
        return contacts;
    }
}
