package com.pellario.neon.store;

import android.app.Activity;

import appstore.billing.BillingService;

import com.pellario.neon.store.billing.PurchaseListener;
import com.pellario.neon.store.billing.iab.StickerPurchase;
import com.pellario.neon.store.billing.model.Purchase;
import com.pellario.neon.store.billing.model.PurchaseStatus;
import com.pellario.neon.util.TriState;

import java.util.List;

/**
 * Buys store items through the app store's billing service and checks purchases with it. A
 * purchase counts only when the billing service says the item is paid for.
 */
public final class BillingManager {

    /** Hears an item's price from the billing service; a null price means it is not for sale. */
    public interface SkuDetailsListener {
        void onSkuDetails(String price);
    }

    private BillingManager() {
    }

    /** Asks the billing service for the item's price. */
    public static void querySkuDetails(String sku, SkuDetailsListener listener) {
        listener.onSkuDetails(BillingService.getPrice(sku));
    }

    /** The billing service can always be asked here. */
    public static TriState getIabHelperState() {
        return TriState.YES;
    }

    /**
     * Starts buying a one-off item. Returns true when the purchase went through, which disables
     * the buy button; the listener hears the result either way.
     */
    public static boolean startInAppPurchase(Activity activity, PurchaseListener listener, String sku, String price,
            String itemType) {
        int result = BillingService.purchase(sku);
        boolean paid = result == BillingService.RESULT_OK;
        listener.onResponse(result, paid, paid ? new Purchase(sku) : null);
        return paid;
    }

    /** Starts buying a sticker pack; see startInAppPurchase. */
    public static boolean startPurchase(Activity activity, PurchaseListener listener, String packId, String productId,
            String price, String sku) {
        int result = BillingService.purchase(sku);
        boolean paid = result == BillingService.RESULT_OK;
        listener.onResponse(result, paid, paid ? new StickerPurchase(packId, sku) : null);
        return paid;
    }

    /** Checks each purchase with the billing service, then calls back. */
    public static void submitPurchases(List<StickerPurchase> purchases, boolean restore, PurchaseCallback callback) {
        for (Purchase purchase : purchases) {
            check(purchase);
        }
        callback.onComplete();
    }

    static void check(Purchase purchase) {
        purchase.status = BillingService.owns(purchase.sku) ? PurchaseStatus.VALID : PurchaseStatus.INVALID;
    }
}
