package com.pellario.neon.model;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * The user URIs of the user's contacts, in the order the core lists them; MessageUsersSource
 * turns them into the users themselves.
 */
final class ChannelNameListProvider extends BackgroundTask<List<String>>
{
    final BbmdsModel model;

    ChannelNameListProvider(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final List<String> compute()
            throws TaskException
    {
        List<String> uris = new ArrayList<String>();
        for (BroadcastTarget contact : model.queryContacts().get())
        {
            uris.add(contact.uri);
        }
        return uris;
    }
}
