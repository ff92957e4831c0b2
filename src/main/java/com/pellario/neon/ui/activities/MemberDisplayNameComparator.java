/*
 * Orders contact rows alphabetically by display name, with letter case ignored. For example,
 * "anna" sorts before "Ben".
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ContactRow;

import java.util.Comparator;

final class MemberDisplayNameComparator implements Comparator<ContactRow>
{
    @Override
    public final int compare(ContactRow contactRow, ContactRow contactRow1)
    {
        return contactRow.displayName.compareToIgnoreCase(contactRow1.displayName);
    }

    MemberDisplayNameComparator(ParticipantSectionsLoader participantsectionsloader)
    {
        owner = participantsectionsloader;
    }

    final ParticipantSectionsLoader owner;
}
