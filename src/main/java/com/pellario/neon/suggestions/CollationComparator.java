/*
 * Orders Integer positions by the collation keys stored at those positions, so a list of indices
 * can be sorted while the keys and their items stay in place. A position outside the key array
 * throws.
 */
package com.pellario.neon.suggestions;

import java.text.CollationKey;
import java.util.Comparator;

final class CollationComparator implements Comparator {
    final CollationKey[] keys;



    CollationComparator(CollationKey[] collationKeys) {
        this.keys = collationKeys;
    }


    @Override
    public final int compare(Object firstIndex, Object secondIndex) {
        Integer first = (Integer) firstIndex;
        Integer second = (Integer) secondIndex;

        return this.keys[first.intValue()]
                .compareTo(this.keys[second.intValue()]);
    }
}
