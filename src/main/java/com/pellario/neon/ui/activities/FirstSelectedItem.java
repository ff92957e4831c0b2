package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class FirstSelectedItem extends BackgroundTask {

        FirstSelectedItem(ConversationActivity activity) {
            super();
            this.activity = activity;
        }



        /**
         * Returns the first participant's user wrapped by Optional.of, only when canDeleteChat holds and
         * there is at least one participant. Otherwise it returns Optional.absent().
         */
        @Override
        protected Object compute() throws TaskException {
            if (activity.canDeleteChat.get()) {
                List<String> participants = activity.conversationState.get().participants;
                if (participants != null && !participants.isEmpty()) {
                    return Optional.of(activity.dataModel.getUser(participants.get(0)));
                }
            }
            return Optional.absent();
        }

        final ConversationActivity activity;
    }
