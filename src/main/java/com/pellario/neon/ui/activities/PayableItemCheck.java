package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class PayableItemCheck extends BackgroundTask {

        PayableItemCheck(ConversationActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected Object compute() throws TaskException
        {
            // True only when contactState's isPresent() holds and the contact's uri passes isValidUri. isPresent()
            // is checked first, so get() is only read after it.
            if (((Optional) activity.contactState.get()).isPresent() && ContactNames.isValidUri(((Contact) ((Optional) activity.contactState.get()).get()).uri)) {
                return true;
            } else {
                return false;
            }
        }

        final ConversationActivity activity;
    }
