package com.pellario.neon.ui.activities;

import com.google.a.a.o;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ConversationUriOptional extends BackgroundTask {

        ConversationUriOptional(ConversationActivity activity) {
            super((byte) 0);
            this.activity = activity;
        }

        @Override
        protected Object compute() throws TaskException
        {
            // Turns the contact's URI into a conversation URI wrapped with o.c. When
            // contactState's b() is false, o.e() is returned instead.
            if (((o) activity.contactState.get()).b()) {
                final String uri = ContactNames.toUri((Contact)((o) activity.contactState.get()).c());
                return o.c(ContactNames.toConversationUri(uri));
            } else {
                return o.e();
            }
        }

        final ConversationActivity activity;
    }
