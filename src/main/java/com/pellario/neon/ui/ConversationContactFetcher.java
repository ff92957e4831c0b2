package com.pellario.neon.ui;

import com.pellario.neon.BaliApp;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Loads the Conversation for the owner's uri. ConversationTarget reads its subject for the display
 * name.
 */
final class ConversationContactFetcher extends BackgroundTask
{
    final ConversationTarget owner;

    ConversationContactFetcher(ConversationTarget conversationtarget)
    {
        super();
        owner = conversationtarget;
    }

    @Override
    protected final Object load() throws TaskException
    {
        return BaliApp.getModel().getConversation(owner.conversationUri);
    }
}
