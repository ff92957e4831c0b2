/*
 * A BackgroundTask whose result is an Optional conversation URI for the activity's current
 * contact, derived from the contact's uri through ContactNames.toConversationUri.
 */
package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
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
            // Turns the contact's URI into a conversation URI wrapped with Optional.fromNullable. When
            // contactState's isPresent() is false, Optional.absent() is returned instead.
            if (((Optional) activity.contactState.get()).isPresent()) {
                final String uri = ((Contact)((Optional) activity.contactState.get()).get()).uri;
                // Optional.fromNullable turns a null from toConversationUri into absent instead of
                // throwing, so callers see absent both for a missing contact and for an
                // unconvertible uri.
                return Optional.fromNullable(ContactNames.toConversationUri(uri));
            } else {
                return Optional.absent();
            }
        }

        final ConversationActivity activity;
    }
