/*
 * Opens the contact picker for inviting people to a group, after working out which current members
 * must not be offered again. execute reads the group's members from the group repository and
 * resolves each row to a known contact. Each resolved member goes either into a list of excluded
 * contact URIs or a list of excluded PINs. If the member list is still pending, or any member's
 * status is MAYBE, execute returns false without opening anything. Otherwise the group details and
 * the exclusions go into the intent extras, the activity is started and execute returns true.
 */
package com.pellario.neon.invite;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ContactRow;
import com.pellario.neon.ui.activities.SelectContactActivity;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class GroupInviteTask implements Task {

    final String groupUri;
    final Context context;
    final String groupName;
    final int memberCount;
    final int maxMemberCount;
    final boolean showProtected;



    GroupInviteTask(String groupUri, Context context, String groupName,
                    int memberCount, int maxMemberCount, boolean showProtected) {
        this.groupUri = groupUri;
        this.context = context;
        this.groupName = groupName;
        this.memberCount = memberCount;
        this.maxMemberCount = maxMemberCount;
        this.showProtected = showProtected;
    }


    @Override
    public final boolean execute() throws TaskException {
        ArrayList<String> excludedContacts = new ArrayList<>();
        ArrayList<String> excludedPins = new ArrayList<>();

        // Members come back as ContactRow items; while the query is pending nothing is read and
        // the task reports false.
        TaskResult taskResult = BbmApplication.getGroupRepository().observeMembers(groupUri);
        if (taskResult.isPending()) {
            return false;
        }
        // Set by any MAYBE status. The loop still finishes, but the result is then discarded, so a
        // partial exclusion list never reaches the picker.
        boolean maybeSeen = false;
        List<ContactRow> rows = (List<ContactRow>) taskResult.get();

        for (ContactRow contactRow : rows) {

            switch (contactRow.type) {

                case GroupInviteSent:
                    // Sent group invites are matched through the file name taken from the row's
                    // ContactRef, and a row whose name resolves to no contact is skipped. A YES
                    // contact is excluded by URI, and a NO one by that file name used as a PIN.
                    String fileName = GroupUtils.getFileName((ContactRef) contactRow.item);
                    Contact contact = ContactNames.resolveEntry(fileName, BbmApplication.getAdsModel());
                    if (contact != null) {
                        if (contact.exists == TriState.MAYBE) {
                            maybeSeen = true;
                            continue;
                        } else if (contact.exists == TriState.YES) {
                            excludedContacts.add(contact.uri);
                            continue;
                        } else {
                            excludedPins.add(fileName);
                            continue;
                        }
                    } else {
                        continue;
                    }

                case BbmdsInviteSent:
                case BbmdsInviteReceived:
                case BBMContact:
                case OuterCircle:
                case NonContact:
                case Default:
                    // Other member rows go through the repository's ContactInfo, and a NO status
                    // adds nothing. A YES one is matched to a Contact: it is excluded by that
                    // Contact's URI when the Contact is YES, and by the info's PIN when the
                    // Contact is absent or NO.
                    ContactInfo info = BbmApplication.getGroupRepository().getContactInfo(contactRow.contactKey);

                    if (info.exists == TriState.MAYBE) {
                        maybeSeen = true;
                    } else if (info.exists == TriState.YES) {
                        com.google.common.base.Optional<Contact> match = ContactNames.findContact(info);
                        if (match.isPresent() && match.get().exists == TriState.MAYBE) {
                            maybeSeen = true;
                        } else if (match.isPresent() && match.get().exists == TriState.YES) {
                            excludedContacts.add(match.get().uri);
                        } else {
                            excludedPins.add(info.pin);
                        }
                    }
                    continue;
                // Row types not listed above are ignored.
                default:
                    break;
            }
        }

        if (maybeSeen) {
            return false;
        }

        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra("group_invite", true);
        intent.putExtra("group_uri", groupUri);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_member_count", memberCount);
        intent.putExtra("group_max_member_count", maxMemberCount);

        // Exclusion extras are put only when non-empty, so the picker gets no key at all rather
        // than an empty list.
        if (!excludedContacts.isEmpty()) {
            intent.putExtra("com.pellario.neon.excludedcontacts", excludedContacts);
        }
        if (!excludedPins.isEmpty()) {
            intent.putExtra("com.pellario.neon.excludedpins", excludedPins);
        }
        // The showprotectedcontacts extra is sent as the int 1, and only when showProtected is
        // set.
        if (showProtected) {
            intent.putExtra("com.pellario.neon.showprotectedcontacts", 1);
        }

        context.startActivity(intent);
        return true;
    }
}
