package com.pellario.neon.ui.activities;

import com.google.a.a.o;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.List;

/**
 * Looks for a pending invite for the current contact. canDeleteChat, isContact and contactState's
 * b() must all hold, and the contact must be a bbmContact.
 */
final class FindMatchingInviteTask extends BackgroundTask {

        FindMatchingInviteTask(ConversationActivity activity) {
            super((byte) 0);
            this.activity = activity;
        }

        @Override
        protected Object compute() throws TaskException {
            if ( !((Boolean) activity.canDeleteChat.get()) || !((Boolean) activity.isContact.get()) || !((o) activity.contactState.get()).b())
                return o.e();
            final Contact contact = (Contact) ((o) activity.contactState.get()).c();
            if (contact.bbmContact != TriState.YES)
                return o.e();
            final List<ContactInvite> pendingContacts = (List) activity.dataModel.queryPendingContacts().get();
            // Only an accepted invite whose contactUri equals the contact's uri matches, and the
            // first such invite wins.
            for (final ContactInvite contactInvite : pendingContacts)
                if (contactInvite.accepted == TriState.YES && contactInvite.contactUri.equals(contact.uri))
                    return o.b(contactInvite);
            return o.e();
        }

        final ConversationActivity activity;
    }
