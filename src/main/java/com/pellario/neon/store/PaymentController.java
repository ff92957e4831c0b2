package com.pellario.neon.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import appstore.billing.BillingService;

/**
 * Buys subscriptions to store apps through the app store's billing service. One controller is
 * open at a time, from create until release.
 */
public final class PaymentController {

    private static PaymentController current;

    private PaymentController() {
    }

    public static synchronized PaymentController create(Context context) {
        current = new PaymentController();
        return current;
    }

    public static synchronized void release() {
        current = null;
    }

    public static synchronized void initialize(Context context) {
        if (current == null) {
            current = new PaymentController();
        }
    }

    /** The billing service answers at once, so no activity result is ever its own. */
    public static boolean handleResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Purchases are checked with the billing service when made, so nothing is kept to drop. */
    public static void invalidate() {
    }

    public static void revalidate() {
    }

    /**
     * Starts a subscription. Returns true when it could not be bought, as callers expect:
     * the buy button is enabled again.
     */
    public boolean startPurchase(Activity activity, Bundle settings, String appId, String productId, String type) {
        return BillingService.purchase(productId) != BillingService.RESULT_OK;
    }

    /** Starts a subscription billed by a carrier; see the other form. */
    public boolean startPurchase(Activity activity, Bundle settings, String carrier, String carrierId,
            String productId, String appId) {
        return BillingService.purchase(productId) != BillingService.RESULT_OK;
    }
}
