package com.pellario.neon.ui.activities;

import com.google.a.a.o;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class FirstSelectedItem extends BackgroundTask {

        FirstSelectedItem(ConversationActivity activity) {
            super();
            this.activity = activity;
        }



        /**
         * Returns the first participant's user wrapped by o.b, only when canDeleteChat holds and
         * there is at least one participant. Otherwise it returns o.e().
         */
        @Override
        protected Object compute() throws TaskException {
            if ((Boolean) activity.canDeleteChat.get()) {
                List<String> participants = ((Conversation) activity.conversationState.get()).participants;
                if (participants != null && !participants.isEmpty()) {
                    return o.b(activity.dataModel.getUser(participants.get(0)));
                }
            }
            return o.e();
        }

        final ConversationActivity activity;
    }
