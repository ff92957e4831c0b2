/*
 * Uses BillingService's static test hooks to decide whether a SKU is paid. Without a grant,
 * startPurchase fails and submitPurchases marks the purchase INVALID; after grantForTest, the same
 * purchase object passes when submitted again. The grant is static, so it is reset after each
 * test.
 */
package com.pellario.neon.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appstore.billing.BillingService;

import com.pellario.neon.store.billing.iab.StickerPurchase;
import com.pellario.neon.store.billing.model.PurchaseStatus;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

/** A purchase counts only when the billing service says it is paid for. */
public class BillingManagerTest {

    @After
    public void forgetGrants() {
        // Grants persist in static state, so they are cleared to keep them out of later tests.
        BillingService.resetForTest();
    }

    @Test
    public void anUnpaidPackCannotBeBoughtOrValidatedUntilPaid() {
        // A one-element array lets the lambda record the result code it receives.
        final int[] answer = {-1};
        // With a null first argument the purchase does not start, and the callback gets the
        // billing-unavailable code.
        assertFalse(BillingManager.startPurchase(null, (code, success, purchase) -> answer[0] = code, "pack1", "p1", "0.99", "sku1"));
        assertEquals(BillingService.RESULT_BILLING_UNAVAILABLE, answer[0]);
        StickerPurchase purchase = new StickerPurchase("pack1", "sku1");
        // The status is read right after this call returns, so submission completes before the
        // completion callback matters here.
        BillingManager.submitPurchases(Collections.singletonList(purchase), false, () -> { });
        assertEquals(PurchaseStatus.INVALID, purchase.status);

        BillingService.grantForTest("sku1");
        // The same object is submitted again after the grant, so an earlier INVALID status does
        // not stick.
        BillingManager.submitPurchases(Collections.singletonList(purchase), false, () -> { });
        assertTrue(purchase.isSuccessful());
    }
}
