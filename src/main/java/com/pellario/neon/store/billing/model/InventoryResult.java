/*
 * Holds the billing service's answer code for an inventory query; only BillingService.RESULT_OK
 * reads as success.
 */
package com.pellario.neon.store.billing.model;

import appstore.billing.BillingService;

/** The billing service's answer to an inventory query. */
public final class InventoryResult {
    public final int responseCode;

    public InventoryResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Any other code counts as a failure.
     */
    public boolean isSuccess() {
        return responseCode == BillingService.RESULT_OK;
    }

    @Override
    public String toString() {
        return "InventoryResult " + responseCode;
    }
}
