/*
 * Lazily loads the participants for the given URI through a ParticipantQuery that the entity store
 * answers.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.Collections;
import java.util.List;

public final class ContactListLoader extends LazyList<Participant>
{
    private ParticipantQuery query;
    final BbmdsModel model;
    final String uri;

    public ContactListLoader(BbmdsModel model, String uri)
    {
        this.model = model;
        this.uri = uri;
    }

    @Override
    protected final List<Participant> compute()
            throws TaskException
    {
        // The query is built on the first compute and reused on later ones, so the uri is fixed
        // for this loader's lifetime.
        if (query == null)
        {
            query = new ParticipantQuery();
            query.setUri(uri);
        }
        TaskResult result = ((EntityStore)model).queryParticipants(query);
        List participants;
        // A pending result yields an empty list, so callers cannot tell "no participants" from
        // "not loaded yet".
        if (result.isPending())
            participants = Collections.emptyList();
        else
            participants = (List)result.getValue();
        return participants;
    }
}
