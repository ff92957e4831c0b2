/*
 * Finds local contacts worth suggesting as friends: registered contacts with an email or phone
 * number whom the user has not blocked, messaged or invited, and who are not the user. compute
 * keeps contacts that have emails or phone numbers and passes them to filterCandidates. That check
 * compares each candidate against blocked ids and addresses from the two helper loaders, message
 * users' addresses, pending invites' addresses and the own PIN. While invite state is pending, or
 * any invited user is MAYBE, the result is an empty list.
 */
package com.pellario.neon.suggestions;

import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SuggestionLoader extends LazyList<LocalContact> {

    /**
     * Both helpers hold this loader and read its contacts field only inside their compute methods.
     * They are built before the constructor assigns contacts, but do not read it at that point.
     */
    private LazyList<String> nameLoader = new ExistingNameLoader(this);
    private LazyList<Long> idLoader = new ExistingIdLoader(this);

    private DataSource<List<LocalContact>> source;
    /**
     * Package-private so ExistingIdLoader and ExistingNameLoader can query the same model.
     */
    BbmdsModel contacts;
    /**
     * When false, pending-invite addresses are still collected but never drop a candidate.
     */
    private boolean includePending;



    public SuggestionLoader(DataSource<List<LocalContact>> base, BbmdsModel contactModel,
                            boolean includePending) {
        this.source = base;
        this.contacts = contactModel;
        this.includePending = includePending;
    }

    /**
     * Returns true when the model has a MAYBE user or any user behind an invite is MAYBE, and
     * returns false for a null model.
     */
    public static boolean hasUnresolvedContacts(BbmdsModel contacts) throws TaskException {
        boolean requestUpdate = false;
        if (contacts != null) {

            for (ContactInvite item : (List<ContactInvite>) (List) contacts.getInviteState().get()) {
                Contact contact = contacts.getUser(item.userUri);
                if (contact.exists == TriState.MAYBE) {
                    requestUpdate = true;
                }
            }

            if (contacts.hasMaybeUser() || requestUpdate) {
                requestUpdate=true;
            }
        }
        return requestUpdate;
    }

    private List<LocalContact> filterCandidates(List<LocalContact> localContacts) {
        List<ContactInvite> invites = (List) contacts.getInviteState().get();
        String ownPin = contacts.getOwnPin();

        List<LocalContact> candidates = new ArrayList();
        HashSet<String> pending = new HashSet();

        // Starts true while invite state is still pending, and any MAYBE invited user also sets
        // it; in either case no candidates are returned.
        boolean verificationPending = contacts.getInviteState().isPending();

        // names holds lowercased blocked addresses and ids holds blocked local contact ids; each
        // is empty while its own data is undecided.
        List<String> names = nameLoader.getList();
        List<Long> ids = idLoader.getList();
        // Addresses of users with a pending invite.
        for (ContactInvite invite : invites) {
            Contact contactRef = contacts.getUser(invite.userUri);
            if (contactRef.exists == TriState.MAYBE) {
                verificationPending = true;
            }
            for (String address : contactRef.addresses) {
                pending.add(address);
            }
        }

        // Again, if we don't know some the statuses then we can't be sure that we should have some contacts.
        if (!verificationPending) {
            // Holds the addresses of everyone in the message-user list; a candidate sharing any of
            // them is dropped.
            HashSet messageAddresses = new HashSet();

            for (Contact messageUser : (List<Contact>) (List) contacts.getMessageUsers().get()) {
                for (String address : messageUser.addresses) {
                    messageAddresses.add(address);
                }
            }

            boolean ownAddress, messaged, blocked, invited;
            // A candidate is dropped as soon as one of its addresses matches a known one.
            for (LocalContact candidate : localContacts) {
                ownAddress = false;
                messaged = false;
                invited = false;
                blocked = false;

                // A contact id of 0 skips the blocked-id check, and unregistered contacts are
                // never candidates.
                if ((candidate.contactId == 0 || !ids.contains(candidate.contactId)) && candidate.isRegistered()) {
                    Iterator addressIterator = candidate.addresses.iterator();
                    // The checks run in order for each address, and the loop stops at the first
                    // hit, so one matching address is enough to drop the candidate. The own PIN is
                    // compared ignoring case, and blocked names are checked after lowercasing the
                    // address. For example, a candidate with address ABC is dropped when the
                    // blocked list holds abc.
                    while (true) {
                        if (addressIterator.hasNext()) {
                            String address = (String) addressIterator.next();

                            if(messageAddresses.contains(address) && (!messaged)) {
                                messaged = true;
                                break;
                            }
                            else if(this.includePending && pending.contains(address) &&(!invited)){
                                invited=true;
                                break;
                            }
                            else if(ownPin != null && ownPin.equalsIgnoreCase(address) && (!ownAddress)){
                                ownAddress=true;
                                break;
                            }
                            else if(names.contains(address.toLowerCase()) && (!blocked)){
                                blocked=true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if ((!ownAddress) && (!messaged) && (!blocked) && (!invited)) {
                        candidates.add(candidate);
                    }
                }
            }
        }
        return candidates;
    }


    @Override
    protected final List<LocalContact> compute() throws TaskException {
        ArrayList candidates = new ArrayList();
        // Contacts with neither emails nor phone numbers are dropped before filtering;
        // filterCandidates then also drops unregistered ones.
        for (LocalContact localContact : this.source.get()) {
            if (localContact.hasEmails()) {
                candidates.add(localContact);
            }
            else if (localContact.hasPhoneNumbers()) {
                candidates.add(localContact);
            }
        }

        return filterCandidates(candidates);
    }
}
