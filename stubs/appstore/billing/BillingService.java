/*
 * Stand-in for the device app store's in-app billing service, which cannot be had here. It answers
 * that nothing is paid for: no purchase can be made through it, and an item counts as owned only
 * after a test's own call to grantForTest.
 */
package appstore.billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> owned = new HashSet<>();

    private BillingService() {
    }

    /** Starts paying for an item: the answer is RESULT_OK only for an item already owned. */
    public static synchronized int purchase(String sku) {
        return owned.contains(sku) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** The item's price: none, as this stand-in sells nothing. */
    public static synchronized String getPrice(String sku) {
        return null;
    }

    public static synchronized boolean owns(String sku) {
        return owned.contains(sku);
    }

    /** For tests only: records the item as paid for. */
    public static synchronized void grantForTest(String sku) {
        owned.add(sku);
    }

    /** For tests only: forgets every item granted. */
    public static synchronized void resetForTest() {
        owned.clear();
    }
}
