/*
 * Maps the provider string on a subscription record to a fixed set of providers.
 * updateSubscriptionStatus chooses its status text and button state from the result.
 */
package com.pellario.neon.ui.discover;

public enum SubscriptionProvider {
	
    ANDROID("android"),
    IOS("ios"),
    BB10("bb10"),
    OTHER("");
	
	private final String label;

    private SubscriptionProvider(String s) {
        label = s;
    }

    /**
     * Matching is exact and case-sensitive. Null, or any string that is not one of the three known
     * ones, returns OTHER.
     */
    public static SubscriptionProvider fromString(String n) {
        if ("android".equals(n)){
            return SubscriptionProvider.ANDROID;
        } else if ("ios".equals(n)){
            return SubscriptionProvider.IOS;
        } else if("bb10".equals(n)) {
            return SubscriptionProvider.BB10;
        } else {
            return SubscriptionProvider.OTHER;
        }
    }

    @Override
    public final String toString() {
        return label;
    }

}
