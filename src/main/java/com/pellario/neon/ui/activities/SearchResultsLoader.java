/*
 * Builds the search suggestions for the current query by combining the user's matching contacts
 * with directory profile items from the session tracker. Contacts are filtered by display name,
 * pending ids and searchability, and if any contact's existence is still MAYBE the whole list
 * comes back empty. Directory items then replace any contact item for the same contact and take
 * PINs from earlier regId-to-PIN lookups. An empty query returns an empty list without querying
 * contacts.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.model.UserQuery;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.SearchItem;
import com.pellario.neon.util.NameFilter;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.directory.ProfileItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

final class SearchResultsLoader extends LazyList<SearchItem> {

    /**
     * The containing activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * Inserts the user's contacts in the search suggestions list.
     */
    final boolean includeContacts;

    /**
     * The search suggestions listed on-screen.
     * @param activity The containing activity.
     */
    SearchResultsLoader(TeamChatSetupActivity activity) {
        super();
        this.activity = activity;
        // Always true here, so the contact branch in compute runs for every non-empty query.
        this.includeContacts = true;
    }

    /**
     * Load the search results.
     * @return a list of SearchItem objects matching the query text.
     */
    @Override
    protected final List<SearchItem> compute() throws TaskException {
        NameFilter queryFilter = NameFilter
                .fromQuery(this.activity.userSearchView.getQuery()
                        .toString());

        // Set when any contact's existence is still MAYBE, which empties the result.
        boolean showLookupHeader = false;
        List<SearchItem> searchResults = new ArrayList<>();
        // Maps each added contact to its item so that a directory item for the same contact can
        // find and remove it later.
        Hashtable<Contact, SearchItem> contactItems = new Hashtable<>();

        // get auto-complete directory items
        List<ProfileItem> profileItems =
                this.activity.sessionTracker.getList();

        // save yourself a query if we don't have anything to look for
        if (this.activity.userSearchView.getQuery().length() != 0) {
            if (this.includeContacts) {
                List<Contact> contacts = 
                        this.activity.dataService.queryUsers(new UserQuery())
                                .get();

                if (!contacts.isEmpty()) {

                    // Filter and add contacts
                    for (Contact contact : contacts) {
                        // A MAYBE contact is never added and forces the result to be cleared; a
                        // contact that is neither MAYBE nor YES is skipped without effect.
                        if (contact.exists == TriState.MAYBE) {
                            showLookupHeader = true;
                        } else if (contact.exists == TriState.YES
                                && queryFilter.matches(ContactNames.getDisplayName(contact))) {
                            // Contacts whose regId is already in pendingIds, such as active
                            // participants added by ActiveContactsTask, are left out.
                            if (!this.activity.pendingIds.contains(contact.regId)) {
                                if (ProfileUtils.isSearchable(contact)) {
                                    SearchItem contactItem = new SearchItem(contact);
                                    searchResults.add(contactItem);
                                    contactItems.put(contact, contactItem);
                                }
                            }
                        }
                    }
                }

                // If a contact may still need a lookup, there's no need to include cloud items yet
                if (showLookupHeader) {
                    // For example, three matching contacts and one MAYBE contact give an empty
                    // list rather than three items, and directory items are not added.
                    searchResults.clear();
                    contactItems.clear();
                    return searchResults;
                }

            }

            // Filter and add cloud items, replacing matching contact items
            for (ProfileItem profileItem : profileItems) {
                // Profile items with a negative regId are skipped, as are those already pending.
                if (profileItem.regId >= 0) {
                    if (!this.activity.pendingIds.contains(profileItem.regId)) {

                        if (profileItem.contact != null) {
                            if (contactItems.get(profileItem.contact)
                                    != null) {
                                // The contact's own item is dropped and the directory item is
                                // appended below at the end, so the order changes: [A, B] with a
                                // profile item for A becomes [B, A'].
                                searchResults.remove(contactItems.get(profileItem.contact));
                            }
                        }

                        if (this.activity.pinLookupResults != null) {
                            if (this.activity.pinLookupResults.containsKey(profileItem.regId)) {
                                // The cached PIN is written into the profile item itself, so the
                                // PIN shows without a new lookup.
                                profileItem.pin =
                                        this.activity.pinLookupResults.get(profileItem.regId);
                            }
                        }

                        SearchItem cloudItem = new SearchItem(profileItem);
                        searchResults.add(cloudItem);
                    }
                }
            }

            // The map is only needed while this pass runs and is emptied before returning.
            contactItems.clear();
        }
        return searchResults;
    }
}
