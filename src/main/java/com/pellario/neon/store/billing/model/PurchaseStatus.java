package com.pellario.neon.store.billing.model;

/** Where a purchase stands once the store has been asked about it. */
public enum PurchaseStatus {
    PENDING,
    VALID,
    INVALID,
    INVALID_ALREADY_USED
}
