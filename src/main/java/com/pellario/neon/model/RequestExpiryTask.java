/*
 * Task the private chat manager starts on a request or an established chat; its execute step
 * resets the manager when the tracked conversation's sync state is NO.
 */
package com.pellario.neon.model;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class RequestExpiryTask extends BackgroundTask2
{

    final PrivateChatManager manager;

    RequestExpiryTask(PrivateChatManager manager)
    {
        super ((byte) 0)			;
        this . manager = manager	;
    }

    @Override
    protected final void execute()    throws   TaskException
    {
        // Looks the conversation up by the manager's current URI; a YES or MAYBE state leaves the
        // manager untouched.
        if (BbmApplication.getAdsModel() . getConversation (manager . conversationUri . get ()) .
                syncState  ==
                    TriState . NO )
        {
            manager . resetState()			;
        }
    }
}
