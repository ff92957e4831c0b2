/*
 * Each compute call builds a new list from two sources: the ads model's message users first, then
 * the application's local contacts. Contacts are in the same order as their source returns them.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.search.SearchResult;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * The people the search screen can find: one result for each existing contact, then one for each
 * phone contact.
 */
final class SearchContactsLoader extends LazyList<SearchResult> {
    final InAppSearchActivity activity;

    SearchContactsLoader(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<SearchResult> compute() throws TaskException {
        final List<SearchResult> results = new ArrayList<>();
        for (final Contact contact : BbmApplication.getAdsModel().getMessageUsers().get()) {
            // A contact whose existence is not YES is skipped rather than added as a result.
            if (contact.exists == TriState.YES) {
                results.add(new SearchResult(contact));
            }
        }
        final List<LocalContact> localContacts = BbmApplication.getIcebergMessages().get();
        // The local contact list may be null; then only the contact results are returned. An empty
        // list comes back when neither source gives any entries.
        if (localContacts != null) {
            for (final LocalContact localContact : localContacts) {
                results.add(new SearchResult(localContact));
            }
        }
        return results;
    }
}
