/*
 * Builds the rows shown for one group's people: current members, inactive invited contacts and
 * sent invitations that have been accepted. It reads three repository sources. The list is
 * published only when every source and every contact looked up is fully loaded, and it is then
 * sorted with DisplayItemComparator. The stateFlag records whether the last compute stopped early
 * for missing data, and isPending reads that flag.
 */
package com.pellario.neon.group;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.InviteRecord;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ContactRow;
import com.pellario.neon.ui.ContactType;
import com.pellario.neon.ui.InviteMenus;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DisplayItemsList extends ItemListLoader<ContactRow> {

    private final GroupRepository repository;
    /**
     * Package-visible so that InvitesForGroupFilter can match invitations against this group.
     */
    final String groupUri;
    // True while any of the underlying data is still loading.
    private ObservableValue<Boolean> stateFlag = new ObservableValue<Boolean>(true);

    DisplayItemsList(GroupRepository repository, String groupUri) {

        this.repository = repository;
        this.groupUri = groupUri;
    }

    @Override
    public boolean isPending() throws TaskException {
        // The list is rebuilt only so that stateFlag is fresh; the rows computed here are thrown
        // away.
        this.compute();

        return stateFlag.get();
    }

    @Override
    protected List<ContactRow> compute() throws TaskException {

        List<ContactRow> list = new ArrayList<>();

        // With no group uri there is nothing to load: the list is empty and it is not pending.
        if (TextUtils.isEmpty(this.groupUri)) {

            this.stateFlag.set(false);

        }
        else {

            // Members and inactive contacts come from the models' groupRepository, while the sent
            // invitations come from BbmApplication.getGroupRepository().
            TaskResult<GroupMember> members =
                    BbmApplication.getModels().groupRepository.observeMembers(this.groupUri);

            TaskResult<InviteRef> invitedContacts =
                    BbmApplication.getModels().groupRepository.observeInactiveContacts(this.groupUri);

            TaskResult<ContactRef> refs =
                    BbmApplication.getGroupRepository().observeSentInvitations();

            // getValue is read only after all three sources have loaded. Until then, callers get
            // an empty list and pending stays true.
            if (members.isPending() || invitedContacts.isPending() || refs.isPending()) {

                this.stateFlag.set(true);

                return list;

            }

            // Set when any looked-up contact is still in the MAYBE (loading) state.
            boolean isObserving = false;

            // Each member row gets an info line only when a Contact resolves; otherwise infoLine
            // is null.
            for (GroupMember member : members.getValue()) {

                ContactInfo contact = BbmApplication
                        .getModels()
                        .groupRepository
                        .getContactInfo(member.contactId);

                ContactType contactType =
                        InviteMenus.resolveContactType(contact);

                Optional<Contact> resolvedContact =
                        ContactNames.findContact(contact);

                if (resolvedContact.isPresent()) {
                    if (resolvedContact.get().exists == TriState.MAYBE) {
                        isObserving = true;
                    }
                }

                String infoLine = resolvedContact.isPresent()
                        ? ContactNames.getInfoLine(
                                BbmApplication.getInstance(),
                                resolvedContact.get())
                        : null;

                // The name is built from both the optional Contact and the ContactInfo, so a row
                // still gets a name when no Contact resolves.
                String displayName = ContactNames.getDisplayName(resolvedContact, contact);

                list.add(new ContactRow(this.groupUri, member, displayName, infoLine, contactType));

            }

            // Inactive invited contacts are looked up the same way as members but get no info
            // line, and their row uses the four-argument constructor.
            for (InviteRef invite : invitedContacts.getValue()) {

                ContactInfo contact = BbmApplication
                        .getModels()
                        .groupRepository
                        .getContactInfo(invite.contactId);

                Optional<Contact> resolvedContact =
                        ContactNames.findContact(contact);

                if (resolvedContact.isPresent()) {
                    if (resolvedContact.get().exists == TriState.MAYBE) {

                        isObserving = true;

                    }
                }

                ContactType contactType =
                        InviteMenus.resolveContactType(contact);

                String displayName = ContactNames.getDisplayName(resolvedContact, contact);

                list.add(new ContactRow(this.groupUri, invite, displayName, contactType));

            }

            // The refs observed above serve only the pending check; the rows come from this
            // filtered view, which keeps this group's invitations.
            InvitesForGroupFilter invites = new InvitesForGroupFilter(
                    this,
                    BbmApplication
                    .getGroupRepository()
                    .observeSentInvitations());

            for (ContactRef invite : invites.getList()) {

                // A MAYBE invitation adds no row but marks the list incomplete. A NO invitation is
                // dropped without marking anything. Only YES invitations become rows.
                if (invite.state == TriState.MAYBE) {
                    isObserving = true;
                }
                else if (invite.state == TriState.YES) {

                    // The name starts from the invitation itself and is replaced only when both
                    // the record lookup and the user lookup return YES.
                    String name = GroupUtils.getDisplayName(invite);

                    // Prefer the stored contact's name when the invite refers to a record.
                    if (InviteManager.hasRecordId(invite.inviteUri)) {

                        String recordId = InviteManager.getRecordId(invite.inviteUri);

                        InviteRecord fetchedInvite = BbmApplication
                                .getModels()
                                .bbmdsModel
                                .getPinToUser(recordId);

                        if (fetchedInvite.exists == TriState.YES) {

                            Contact fetchedContact = BbmApplication
                                    .getModels()
                                    .bbmdsModel
                                    .getUser(fetchedInvite.userId);

                            if (fetchedContact.exists == TriState.YES) {
                                name = ContactNames.getDisplayName(fetchedContact);
                            }
                            else if (fetchedContact.exists == TriState.MAYBE) {
                                isObserving = true;
                            }
                        }
                        else if (fetchedInvite.exists == TriState.MAYBE) {
                            isObserving = true;
                        }
                    }

                    list.add(new ContactRow(this.groupUri, invite, name));
                }
            }

            if (isObserving) {
                // Incomplete data: report pending and show nothing yet.
                this.stateFlag.set(true);
                list.clear();

            }
            else {

                // Sorting happens only on a complete list, so a pending result is never sorted.
                Collections.sort(list, new DisplayItemComparator(this));
                this.stateFlag.set(false);

            }
        }
        return list;

    }

}
