/*
 * Conditional task that opens the header's contact profile once the contact uri is known. It
 * reports done at once when the header's needsLoad flag is false.
 */
package com.pellario.neon.ui;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class ConversationLoadChecker extends ConditionalTask
{
    final ConversationHeader header;

    ConversationLoadChecker(ConversationHeader header)
    {
        super();
        this.header = header;
    }

    @Override
    protected final boolean attempt() throws TaskException
    {
        boolean done;
        if(!header.needsLoad)
            done = true;
        else
        {
            final String uri = header.contactTask.get().uri;
            // Returning false reports the attempt as not done while the contact uri is still
            // empty.
            if(uri.isEmpty())
                done = false;
            else
            {
                header.onProfileClicked(uri);
                done = true;
            }
        }
        return done;
    }
}
