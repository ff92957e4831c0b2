/*
 * Checks two ad rules that need no Android runtime: how client ads sort by position, and how
 * waterfall provider names map to AdProviderType.
 */
package com.pellario.neon.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdRulesTest {

    @Test
    public void clientAdsAreOrderedByPositionWithUnplacedFirst() {
        ClientAd placedLate = new ClientAd("a", ClientAdType.FACEBOOK_NATIVE_AD, null, 1L, 100L);
        placedLate.position = 9;
        ClientAd placedEarly = new ClientAd("b", ClientAdType.ADMOB_NATIVE_CONTENT, null, 1L, 100L);
        placedEarly.position = 3;
        // This ad's position is never set, and the comparator puts it ahead of both placed ads,
        // which then go 3 before 9.
        ClientAd unplaced = new ClientAd("c", ClientAdType.ADMOB_NATIVE_APP_INSTALL, null, 1L, 100L);
        List<ClientAd> ads = new ArrayList<>(Arrays.asList(placedLate, placedEarly, unplaced));
        Collections.sort(ads, new ClientAdPositionComparator());
        assertEquals(Arrays.asList(unplaced, placedEarly, placedLate), ads);
    }

    @Test
    public void waterfallTypesAreReadIgnoringCaseAndUnknownOnesAreUnspecified() {
        assertSame(AdProviderType.FACEBOOKNATIVE, AdProviderType.fromString("facebookNative"));
        // Unknown names and null both fall back to UNSPECIFIED rather than failing.
        assertSame(AdProviderType.UNSPECIFIED, AdProviderType.fromString("carrier-pigeon"));
        assertSame(AdProviderType.UNSPECIFIED, AdProviderType.fromString(null));
    }
}
