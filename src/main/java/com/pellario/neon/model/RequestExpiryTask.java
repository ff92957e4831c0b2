package com.pellario.neon.model;

import com.pellario.neon.NeonApp;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Resets the manager once the conversation it tracks has syncState NO.
 */
final class RequestExpiryTask extends BackgroundTask2
{

    final PrivateChatManager manager;

    RequestExpiryTask(PrivateChatManager manager)
    {
        super ((byte) 0)			;
        this . manager = manager	;
    }

    @Override
    protected final void checkExpiry()    throws   TaskException
    {
        if (NeonApp.getAdsModel() . getConversation (manager . conversationUri . get ()) .
                syncState  ==
                    TriState . NO )
        {
            manager . resetState()			;
        }
    }
}
