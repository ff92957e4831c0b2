/*
 * Orders ClientAd objects ascending by position, so ads still at position 0 come before positively
 * positioned ones.
 */
package com.pellario.neon.ads;

import java.util.Comparator;

final class ClientAdPositionComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ClientAd ad1 = (ClientAd) o1;
        ClientAd ad2 = (ClientAd) o2;
        long position1 = ad1.position;
        long position2 = ad2.position;
        return position1 > position2 ? 1 : (position1 < position2 ? -1 : 0);
    }
}
