/*
 * Computes a list of ContactEntry items from the store's message users and keeps only those whose
 * trusted value is YES; users with any other value besides MAYBE are dropped. If any user is
 * MAYBE, the whole result is emptied and nothing from SuggestionLoader is added. Otherwise, when
 * both the settings and includeNetwork allow it, each LocalContact from SuggestionLoader is
 * appended after the trusted users. For example, [YES a, NO b, YES c] gives [a, c] followed by the
 * loaded entries, while [YES a, MAYBE b] gives an empty list.
 */
package com.pellario.neon.model;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.suggestions.SuggestionLoader;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ChannelListLoader extends LazyList<ContactEntry> {

    final BbmdsModel store;
    /**
     * This flag alone adds nothing; BbmApplication.getSettings().isNetworkAllowed() must also be
     * true.
     */
    final boolean includeNetwork;

    ChannelListLoader(BbmdsModel store, boolean includeNetwork) {
        this.store = store;
        this.includeNetwork = includeNetwork;
    }

    @Override
    protected final List<ContactEntry> compute() throws TaskException {
        final List<ContactEntry> result = new ArrayList<ContactEntry>();
        boolean found = false;
        final List<Contact> contacts = store.getMessageUsers().getValue();
        // An empty user list skips the loop and leaves found false, so the SuggestionLoader
        // entries can still be added.
        if (!contacts.isEmpty()) {
            for (Contact contact : contacts) {
                if (contact.trusted == TriState.MAYBE) {
                    found = true;
                } else if (contact.trusted == TriState.YES) {
                    result.add(new ContactEntry(contact));
                }
            }
        }
        // An undecided entry invalidates the whole result
        if (found) {
            result.clear();
        } else if (BbmApplication.getSettings().isNetworkAllowed() && includeNetwork) {
            final List<LocalContact> contacts2 = new SuggestionLoader(BbmApplication.getIcebergMessages(), store, false).getList();
            for (LocalContact localContact : contacts2) {
                result.add(new ContactEntry(localContact));
            }
        }
        return result;
    }

}
