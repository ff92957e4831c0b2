/*
 * Sorts the contact rows that DisplayItemsList builds for a group, using a fresh instance for each
 * sort. Three cases are checked: both rows hold a GroupMember, only one does, or neither does.
 * Within a case, ties end in a case-insensitive name comparison, so every row needs a non-null
 * displayName.
 */
package com.pellario.neon.group;

import com.pellario.neon.ui.ContactRow;

import java.util.Comparator;

final class DisplayItemComparator implements Comparator<ContactRow> {

    private final DisplayItemsList owner;

    DisplayItemComparator(DisplayItemsList owner) {

        this.owner = owner;
    }

    // Members before other rows, admins before other members, then by name.
    @Override
    public final int compare(ContactRow lhs, ContactRow rhs) {

        if (lhs.item instanceof GroupMember
                && rhs.item instanceof GroupMember) {

            // The admin test runs both ways before names are compared. For example, an admin
            // against a non-admin gives -1, and two admins "bob" and "Alice" give a positive
            // value, so Alice sorts first.
            return ((GroupMember) lhs.item).isAdmin
                && !((GroupMember) rhs.item).isAdmin
                    ? -1
                    : !((GroupMember) lhs.item).isAdmin
                    &&  ((GroupMember) rhs.item).isAdmin
                        ? 1
                        : lhs.displayName.compareToIgnoreCase(rhs.displayName);

        }
        else if (lhs.item instanceof GroupMember) {

            return -1;

        }
        else if (rhs.item instanceof GroupMember) {

            return 1;

        }
        else {

            return lhs.displayName.compareToIgnoreCase(rhs.displayName);

        }

    }

}
