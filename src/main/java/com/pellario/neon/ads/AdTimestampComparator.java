/*
 * Orders AdData ascending by AdStore.getTimestamp; explicit comparisons avoid the overflow that
 * subtracting two longs could cause.
 */
package com.pellario.neon.ads;

import java.util.Comparator;

final class AdTimestampComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AdData ad1 = (AdData) o1;
        AdData ad2 = (AdData) o2;
        long timestamp1 = AdStore.getTimestamp(ad1);
        long timestamp2 = AdStore.getTimestamp(ad2);
        return timestamp1 > timestamp2 ? 1 : (timestamp1 < timestamp2 ? -1 : 0);
    }
}
