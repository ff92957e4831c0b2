/*
 * A BackgroundTask whose Boolean result is true only for a one-to-one chat: the conversation is
 * neither a group nor a channel, and it has exactly one participant. For example, a non-group chat
 * with two participants gives false, and so does a null participant list.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class SingleSelectionCheck extends BackgroundTask {
        SingleSelectionCheck(ConversationActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object compute() throws TaskException
        {
            if (!activity.isGroup.get() && !activity.isChannel.get())
            {
                final List<String> participants = activity.conversationState.get().participants;

                if (participants == null || participants.size() != 1)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            return false;
        }

        final ConversationActivity activity;
    }
