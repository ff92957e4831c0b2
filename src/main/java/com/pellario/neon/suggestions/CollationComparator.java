package com.pellario.neon.suggestions;

import java.text.CollationKey;
import java.util.Comparator;

/**
 * Compares Integer indices by their collation keys. Every index must lie within the key array.
 */
final class CollationComparator implements Comparator {
    final CollationKey[] keys;



    CollationComparator(CollationKey[] collationKeys) {
        this.keys = collationKeys;
    }


    @Override
    public final int compare(Object obj, Object obj2) {
        Integer first = (Integer) obj;
        Integer second = (Integer) obj2;

        return this.keys[first.intValue()]
                .compareTo(this.keys[second.intValue()]);
    }
}
