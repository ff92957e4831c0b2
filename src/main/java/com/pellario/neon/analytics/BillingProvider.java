/*
 * Lists the billing channels, each with the label that toString returns in place of its constant
 * name.
 */
package com.pellario.neon.analytics;

public enum BillingProvider {
    CarrierBilling("Sub Carrier Billing"),
    GooglePlay("Google Play");

    private String label;

    BillingProvider(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
