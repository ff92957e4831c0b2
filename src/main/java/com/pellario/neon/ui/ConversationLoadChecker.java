package com.pellario.neon.ui;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Passes at once when no load is needed. Otherwise it loads the conversation for the contact uri,
 * failing only while that uri is empty.
 */
final class ConversationLoadChecker extends ConditionalTask
{
    final ConversationHeader ov;

    ConversationLoadChecker(ConversationHeader owner)
    {
        super();
        ov = owner;
    }

    @Override
    protected final boolean attempt() throws TaskException
    {
        boolean flag;
        if(!ov.needsLoad)
            flag = true;
        else
        {
            final String uri = ov.contactTask.get().uri;
            if(uri.isEmpty())
                flag = false;
            else
            {
                ov.onProfileClicked(uri);
                flag = true;
            }
        }
        return flag;
    }
}
