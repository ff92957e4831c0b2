/*
 * Comparator that GroupListByUri uses to order a group's upcoming events.
 */
package com.pellario.neon.group;

import java.util.Comparator;

final class GroupListComparator implements Comparator<EventInfo> {

    private final GroupListByUri owner;

    GroupListComparator(GroupListByUri owner) {
        this.owner = owner;
    }

    // Earliest first, then by title ignoring case.
    @Override
    public final int compare(EventInfo lhs, EventInfo rhs) {
        // The code compares with < and > rather than subtracting, so no difference can overflow.
        // Equal times, such as both 100, fall through to the titles, which must not be null.
        return (lhs.time > rhs.time)
                ? 1
                : (lhs.time < rhs.time)
                ? -1
                : lhs.title.compareToIgnoreCase(rhs.title);
    }

}
