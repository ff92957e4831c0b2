package com.pellario.neon.ui;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Always loads, unlike ConversationLoadChecker. It returns false and loads nothing while the
 * contact uri is empty.
 */
final class ConversationLoadTask extends ConditionalTask
{
    final ConversationHeader ov;

    ConversationLoadTask(ConversationHeader owner)
    {
        super();
        ov = owner;
    }

    @Override
    protected final boolean attempt()
        throws TaskException
    {
        final String uri = ov.contactTask.get().uri;
        final boolean hasLoaded;
        if(uri.isEmpty())
            hasLoaded = false;
        else
        {
            ov.onProfileClicked(uri);
            hasLoaded = true;
        }
        return hasLoaded;
    }
}
