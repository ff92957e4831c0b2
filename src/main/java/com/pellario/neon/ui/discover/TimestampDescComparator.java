/*
 * Orders store items newest first: a larger timestamp sorts earlier, for example 200 before 100,
 * and equal timestamps compare as 0.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.bali.ui.feed.StoreItem;

import java.util.Comparator;

final class TimestampDescComparator implements Comparator {
    final UpdatesFragment owner;

    TimestampDescComparator(UpdatesFragment updatesFragment) {
        this.owner = updatesFragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        StoreItem lhs = (StoreItem) first;
        StoreItem rhs = (StoreItem) second;
        // Returning 1 when lhs is older puts it after rhs.
        if (lhs.timestamp < rhs.timestamp) {
            return 1;
        }
        if (lhs.timestamp > rhs.timestamp) {
            return -1;
        }
        return 0;
    }
}
