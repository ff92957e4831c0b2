package com.pellario.neon.store.billing.model;

/** A purchase of one store item (its sku) and what the store said of it. */
public class Purchase {

    public final String sku;
    public PurchaseStatus status = PurchaseStatus.PENDING;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public boolean isSuccessful() {
        return status == PurchaseStatus.VALID;
    }
}
