/*
 * Conditional task that opens the header's contact profile through onProfileClicked. It reports
 * done only when the contact uri is non-empty, and it has no needsLoad check.
 */
package com.pellario.neon.ui;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class ConversationLoadTask extends ConditionalTask
{
    final ConversationHeader header;

    ConversationLoadTask(ConversationHeader header)
    {
        super();
        this.header = header;
    }

    @Override
    protected final boolean attempt()
        throws TaskException
    {
        final String uri = header.contactTask.get().uri;
        final boolean hasLoaded;
        // An empty uri reports not done and makes no call to the header.
        if(uri.isEmpty())
            hasLoaded = false;
        else
        {
            header.onProfileClicked(uri);
            hasLoaded = true;
        }
        return hasLoaded;
    }
}
