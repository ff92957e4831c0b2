/*
 * Background task that looks up the owning target's conversation in the ads model by its uri.
 * ConversationTarget.getDisplayName reads the result for the subject and treats null as having no
 * subject.
 */
package com.pellario.neon.ui;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ConversationContactFetcher extends BackgroundTask
{
    final ConversationTarget owner;

    ConversationContactFetcher(ConversationTarget conversationtarget)
    {
        super();
        owner = conversationtarget;
    }

    @Override
    protected final Object compute() throws TaskException
    {
        return BbmApplication.getAdsModel().getConversation(owner.conversationUri);
    }
}
