/*
 * A BackgroundTask whose Boolean result says whether messages in this conversation can be
 * recalled. Every participant must be a bbmContact (YES) and have the MessageRecall capability. An
 * empty participant list gives true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class RecallEligibilityCheck extends BackgroundTask {

        RecallEligibilityCheck(ConversationActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object compute() throws TaskException
        {
            boolean canRecall = true;
            // A null participants list would throw here, since the for-each loop does not check
            // for it.
            for (String userConversationUri : activity.conversationState.get().participants)
            {
                final Contact contact = activity.dataModel.getUser(userConversationUri);
                if (contact.bbmContact != TriState.YES || !contact.hasCapability(ContactCapability.MessageRecall))
                {
                    // There is no break, so getUser still runs for the remaining participants;
                    // once false, the result stays false.
                    canRecall = false;
                }
            }
            return canRecall;
        }

        final ConversationActivity activity;
    }
