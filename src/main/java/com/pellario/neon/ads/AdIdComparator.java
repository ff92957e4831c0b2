/*
 * Orders AdData objects by comparing their rank fields with compareTo; any other argument type
 * fails the cast.
 */
package com.pellario.neon.ads;

import java.util.Comparator;

final class AdIdComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AdData ad1 = (AdData) o1;
        AdData ad2 = (AdData) o2;
        return ad1.rank.compareTo(ad2.rank);
    }
}
