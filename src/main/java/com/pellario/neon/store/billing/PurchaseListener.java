package com.pellario.neon.store.billing;

import com.pellario.neon.store.billing.model.Purchase;

/** Hears how a purchase that was started ended: the store's result code and the purchase. */
public interface PurchaseListener {

    void onResponse(int responseCode, boolean success, Purchase purchase);
}
