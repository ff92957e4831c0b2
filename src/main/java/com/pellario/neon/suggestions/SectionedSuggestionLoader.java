/*
 * Splits the user's local contacts into up to two sections for the suggestion screens. Found
 * friends come from a separate friend source, and contacts to invite are those in the basis list
 * that are not registered. Both lists must pass the current name filter and have an email or phone
 * number. Each section is added only when it is shown and non-empty, with friends first. The hide
 * methods remove a section by setting a flag and invalidating the cached result.
 */
package com.pellario.neon.suggestions;

import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.discover.FriendsPromptType;
import com.pellario.neon.util.NameFilter;
import com.pellario.neon.util.ObservableValue;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SectionedSuggestionLoader extends LazyList<FriendGroup<LocalContact, FriendsPromptType>> {

    /**
     * Applied to both sections through filterByName.
     */
    private final ObservableValue<NameFilter> nameFilter = new ObservableValue<>(NameFilter.of(""));
    /**
     * When true, each section is sorted by collation of names before it is added.
     */
    private final boolean sectioned;
    private final AppContext appContext;
    private final DataSource<List<LocalContact>> allContacts;
    /**
     * Supplies the found-friends section; the public constructor fills it with the application's
     * suggestion loader.
     */
    private DataSource<List<LocalContact>> friendSource;
    private boolean invitesHidden = false;
    private boolean friendsShown = true;



    private SectionedSuggestionLoader(DataSource<List<LocalContact>> basis,
                                      DataSource<List<LocalContact>> friendSource, AppContext appContext) {
        this.friendSource = friendSource;
        this.allContacts = basis;
        this.appContext = appContext;
        this.sectioned = false;
    }


    /**
     * Keeps contacts whose name passes the filter and that have at least one email or phone
     * number, in input order. A contact with neither never appears in either section.
     */
    private List<LocalContact> filterByName(List<LocalContact> names) {
        NameFilter filter = this.nameFilter.get();
        ArrayList<LocalContact> filtered = new ArrayList();

        for (LocalContact localContact : names) {
            if (filter.matches(localContact.name)
                    && (localContact.hasEmails() || localContact.hasPhoneNumbers())) {
                filtered.add(localContact);
            }
        }

        return filtered;
    }


    @Override
    protected final List<FriendGroup<LocalContact, FriendsPromptType>> compute() throws TaskException {
        ArrayList<FriendGroup<LocalContact, FriendsPromptType>> sections = new ArrayList();
        List<LocalContact> all = this.allContacts.get();


        // While the model has a MAYBE user, an empty section list is returned rather than sections
        // built on unresolved data.
        if (appContext.bbmdsModel.hasMaybeUser()) {
            return sections;
        }

        // potential friends
        List<LocalContact> friends = new ArrayList<>();
        // The friend source is not read at all while the friends section is hidden.
        if (friendsShown) {
            friends = this.filterByName(this.friendSource.get());
        }

        List<LocalContact> invites = new ArrayList<>();
        // Registered contacts are left out of the invite section.
        for (LocalContact localContact : all) {
            if (!localContact.isRegistered()) {
                invites.add(localContact);
            }
        }
        invites = filterByName(invites);

        if (friendsShown && friends.size() > 0) {
            if (sectioned)
                friends = sortByCollation(friends);
            sections.add(new FriendGroup(friends, FriendsPromptType.FoundFriends));
        }

        if (!invitesHidden && invites.size() > 0) {
            if (sectioned)
                invites = sortByCollation(invites);
            sections.add(new FriendGroup(invites, FriendsPromptType.InivteToBBM));
        }
        return sections;
    }


    /**
     * Sorts names in locale-aware order. It builds one CollationKey per name with the
     * default-locale Collator, sorts the positions 0 to n-1 by those keys, then rebuilds the list
     * in that order. For names b, a, c the positions [0,1,2] sort to [1,0,2], giving a, b, c.
     * Equal keys keep their input order, since Collections.sort is stable.
     */
    private static List<LocalContact> sortByCollation(List<LocalContact> localContacts) {
        int localContactsSize = localContacts.size();
        CollationKey[] collationKeys = new CollationKey[localContactsSize];
        ArrayList<Integer> numList = new ArrayList<>();
        Collator collator = Collator.getInstance();
        for (int i = 0; i < localContactsSize; i++) {
            collationKeys[i] = collator.getCollationKey(localContacts.get(i).name);
            numList.add(i);
        }
        Collections.sort(numList, new CollationComparator(collationKeys));
        ArrayList<LocalContact> localContactArray = new ArrayList<>();
        localContactArray.ensureCapacity(localContactsSize);
        for (int i = 0; i < localContactsSize; i++) {
            localContactArray.add(localContacts.get(numList.get(i)));
        }
        return localContactArray;
    }

    public final void hideInvitedSection() {
        this.invitesHidden = true;
        // The flag is read only inside compute, so the cached result is invalidated along with it.
        this.result.invalidate();
    }

    public final void hideFriendsSection() {
        this.friendsShown = false;
        this.result.invalidate();
    }


    public SectionedSuggestionLoader(DataSource<List<LocalContact>> basis, AppContext appContext) {
        this(basis, BbmApplication.getInstance()
                .getSuggestionLoader(), appContext);
    }

    /** Leaves only the found friends section, for the setup screen that adds them. */
    public final void loadAddSuggestions() {
        hideInvitedSection();
    }

    /**
     * Returns the items of the first FoundFriends section. If that section is absent because it is
     * hidden, empty or no sections were built, it returns a new empty list.
     */
    public final List<LocalContact> getAddSuggestions() throws TaskException {
        for (FriendGroup<LocalContact, FriendsPromptType> section : getList()) {
            if (section.type == FriendsPromptType.FoundFriends) {
                return section.items;
            }
        }
        return new ArrayList<>();
    }

    /** Leaves only the section of contacts to invite, for the setup screen that invites them. */
    public final void loadInviteSuggestions() {
        hideFriendsSection();
    }

    /**
     * Counts the contacts in the InivteToBBM section, giving 0 when it is hidden, empty or
     * withheld because of a MAYBE user.
     */
    public final int getInviteCount() throws TaskException {
        for (FriendGroup<LocalContact, FriendsPromptType> section : getList()) {
            if (section.type == FriendsPromptType.InivteToBBM) {
                return section.items.size();
            }
        }
        return 0;
    }
}
