package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.List;

/**
 * Looks for a pending invite for the current contact. canDeleteChat, isContact (a partner outside
 * the contacts) and contactState's isPresent() must all hold, and the contact must not be a bbmContact.
 * isContact holds only for a contact that is not a bbmContact.
 */
final class FindMatchingInviteTask extends BackgroundTask {

        FindMatchingInviteTask(ConversationActivity activity) {
            super((byte) 0);
            this.activity = activity;
        }

        @Override
        protected Object compute() throws TaskException {
            if ( !(activity.canDeleteChat.get()) || !(activity.isContact.get()) || !((Optional) activity.contactState.get()).isPresent())
                return Optional.absent();
            final Contact contact = (Contact) ((Optional) activity.contactState.get()).get();
            if (contact.bbmContact == TriState.YES)
                return Optional.absent();
            final List<ContactInvite> pendingContacts = (List) activity.dataModel.queryPendingContacts().get();
            // Only an accepted invite whose contactUri equals the contact's uri matches, and the
            // first such invite wins.
            for (final ContactInvite contactInvite : pendingContacts)
                if (contactInvite.status == com.pellario.neon.model.InviteStatus.Accepted && contactInvite.userUri.equals(contact.uri))
                    return Optional.of(contactInvite);
            return Optional.absent();
        }

        final ConversationActivity activity;
    }
