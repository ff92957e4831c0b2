package com.pellario.neon.ui.discover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.SubscriptionInfo;
import com.pellario.neon.store.BillingManager;
import com.pellario.neon.store.PaymentController;
import com.pellario.neon.store.PurchaseCallback;
import com.pellario.neon.store.apps.AppDetails;
import com.pellario.neon.store.billing.iab.StickerPurchase;
import com.pellario.neon.store.billing.model.Inventory;
import com.pellario.neon.store.billing.model.InventoryResult;
import com.pellario.neon.store.billing.model.Purchase;
import com.pellario.neon.store.billing.model.PurchaseStatus;
import com.pellario.neon.store.data.WebAppDetails;
import com.pellario.neon.store.details.AppDetailsFetcher;
import com.pellario.neon.store.details.DetailsCallback;
import com.pellario.neon.store.model.StoreApp;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.AppSubscriptionConfirmationActivity;
import com.pellario.neon.util.FetchPriority;
import com.pellario.neon.util.ImageFetcher;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import appstore.billing.BillingService;

/**
 * Details of one store app, named by the "app_id" argument (with "app_name" and "type"): the
 * store's page of the app, loaded with the user's registration id filled in, and the subscribe
 * button that buys the app's subscription and checks the purchase with the store. An active
 * subscription goes straight to its confirmation, unless "gotoPurchase" asks to buy it again.
 */
public class StoreFragment extends Fragment implements DetailsCallback {

    /** The model that holds the user's subscriptions; set when a fragment is created. */
    static BbmdsModel entityStore;

    Context context;
    StoreApp appItem;
    final AppDetails appDetails = new AppDetails();
    /** Holds the app item once it is known; SubscribeButtonTask waits on it. */
    final AppLoadTask appListingHolder = new AppLoadTask(this);
    /** True once the inventory query answered, whether it failed or not. */
    final ObservableValue<Boolean> readyState = new ObservableValue<Boolean>(false);
    SubscriptionInfo subscriptionInfo;
    Purchase purchase;
    String productSku;
    String currentPackId;
    boolean isLoading;
    boolean isRestoring;

    PaymentController paymentController;
    Bundle purchaseSettings = new Bundle();
    /** Set while a pack purchase may be started (PurchaseAction); it shows the purchase waiting. */
    PurchaseLoadingListener purchaseListener;
    /** The carrier that bills carrier purchases, when there is one. */
    Carrier carrier;
    /** Whether every entry is selected (SwitchListener's select all and clear). */
    boolean allSelected;

    final Handler handler = new Handler();
    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onPurchaseTimeout();
        }
    };

    WebView webView;
    ProgressBar progressBar;
    View statusView;
    TextView statusText;
    Button buyButton;

    private final ConditionalTask subscribeButtonTask = new SubscribeButtonTask(this);
    private final ConditionalTask subscriptionCheckTask = new SubscriptionCheckTask(this);
    private ConditionalTask regIdTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        entityStore = BbmApplication.getAdsModel();
        paymentController = PaymentController.create(context);

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        JSONObject json = new JSONObject();
        try {
            json.put("id", args.getString("app_id", ""));
            json.put("name", args.getString("app_name", ""));
            json.put("type", args.getString("type", ""));
        } catch (JSONException e) {
            Logger.logError(e);
        }
        appItem = new StoreApp(json);
        productSku = appItem.getId();
        isRestoring = args.getBoolean("gotoPurchase", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_details, container, false);
        webView = (WebView) view.findViewById(R.id.app_details_webview);
        progressBar = (ProgressBar) view.findViewById(R.id.app_details_progress);
        statusView = view.findViewById(R.id.app_details_status);
        statusText = (TextView) view.findViewById(R.id.app_details_status_text);
        buyButton = (Button) view.findViewById(R.id.app_details_buy);
        buyButton.setEnabled(false);
        buyButton.setOnClickListener(new AppDetailsSubscribeClickListener(this));
        loadDetails();
        queryInventory();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeButtonTask.start();
        subscriptionCheckTask.start();
    }

    @Override
    public void onPause() {
        subscribeButtonTask.stop();
        subscriptionCheckTask.stop();
        if (regIdTask != null) {
            regIdTask.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        if (paymentController != null) {
            PaymentController.release();
            paymentController = null;
        }
        super.onDestroy();
    }

    /** Asks the store for the app's details; the page is loaded when they come. */
    private void loadDetails() {
        progressBar.setVisibility(View.VISIBLE);
        ImageFetcher cacheStrategy = new ImageFetcher(getActivity(), getActivity(), true, 86400, FetchPriority.HIGH);
        AppDetailsFetcher.fetch(cacheStrategy, appItem.getId(), this);
    }

    /** Reads what the user already owns of the app; InventoryResponseListener keeps it. */
    private void queryInventory() {
        Inventory inventory = new Inventory();
        if (BillingService.owns(productSku)) {
            Purchase owned = new Purchase(productSku);
            owned.status = PurchaseStatus.VALID;
            inventory.purchases.put(productSku, owned);
        }
        new InventoryResponseListener(this, appDetails)
                .onQueryFinished(new InventoryResult(BillingService.RESULT_OK), appDetails.inventory, inventory);
    }

    @Override
    public void onDetailsLoaded(WebAppDetails details) {
        appDetails.details = details.json;
        productSku = details.json.optString("productId", productSku);
        regIdTask = new RegIdTemplateTask(this, details.getUrl());
        regIdTask.start();
    }

    @Override
    public void onDetailsError(int errorCode) {
        Logger.debug("App details error %d", errorCode);
        removeProgress();
        if (!isAdded()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.app_store_details_error)
                .setPositiveButton(R.string.retry, new AppDetailsRetryClickListener(this))
                .setOnCancelListener(new DialogCancelListener(this))
                .show();
    }

    final void loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    final void removeProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Starts the screen over: the details are fetched and the subscription checked again. */
    final void resetState() {
        setBuyLoading(this, false);
        statusText.setText("");
        loadDetails();
        subscribeButtonTask.start();
        subscriptionCheckTask.start();
    }

    /** The check is waiting for the store: the progress shows until it answers or times out. */
    final void startPurchaseFlow() {
        if (!isLoading) {
            setBuyLoading(this, true);
            handler.postDelayed(timeoutRunnable, 30000L);
        }
    }

    final void onSubscriptionActive() {
        handler.removeCallbacks(timeoutRunnable);
        setBuyLoading(this, false);
    }

    final void finishRestore() {
        isRestoring = false;
    }

    private void onPurchaseTimeout() {
        subscriptionCheckTask.stop();
        setBuyLoading(this, false);
        if (isAdded()) {
            statusText.setText(R.string.store_generic_billing_error);
        }
    }

    static void setBuyLoading(StoreFragment fragment, boolean loading) {
        fragment.isLoading = loading;
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            fragment.statusView.setVisibility(View.VISIBLE);
            fragment.buyButton.setEnabled(!loading);
        }
    }

    static void setAllSelected(StoreFragment fragment, boolean selected) {
        fragment.allSelected = selected;
    }

    static void setSubscribeButton(StoreFragment fragment, int textId, boolean enabled) {
        if (fragment.buyButton != null && fragment.isAdded()) {
            fragment.buyButton.setText(textId);
            fragment.buyButton.setEnabled(enabled);
        }
    }

    static boolean canStartPurchase(StoreFragment fragment) {
        return fragment.isAdded() && !TextUtils.isEmpty(fragment.productSku)
                && (fragment.subscriptionInfo == null || !fragment.subscriptionInfo.active);
    }

    static void startPurchase(StoreFragment fragment) {
        setBuyLoading(fragment, true);
        BillingManager.startInAppPurchase(fragment.getActivity(), new PurchaseResponseListener(fragment),
                fragment.productSku, null, "subs");
    }

    /** The user owns the item already: it is checked with the store like a new purchase. */
    static void handleAlreadyOwned(StoreFragment fragment, String sku) {
        fragment.purchase = new Purchase(sku);
        validatePurchase(fragment, fragment.purchase, false);
    }

    /**
     * Checks the purchase with the store; PurchaseCompletionCallback handles the answer. With no
     * purchase yet, the subscription check runs again and starts one when the store is ready.
     */
    static void validatePurchase(StoreFragment fragment, final Purchase purchase, Boolean newPurchase) {
        if (purchase == null) {
            setBuyLoading(fragment, false);
            fragment.subscriptionCheckTask.start();
            return;
        }
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.statusView.setVisibility(View.VISIBLE);
        final StickerPurchase check = new StickerPurchase(fragment.appItem.getId(), purchase.sku);
        final PurchaseCompletionCallback done = new PurchaseCompletionCallback(fragment, purchase, newPurchase);
        BillingManager.submitPurchases(Collections.singletonList(check), fragment.isRestoring, new PurchaseCallback() {
            @Override
            public void onComplete() {
                purchase.status = check.status;
                done.onComplete();
            }
        });
    }

    /** A valid purchase: the subscription is shown as bought, and a new one opens its confirmation. */
    static void onPurchaseSucceeded(StoreFragment fragment, Boolean newPurchase) {
        fragment.isLoading = false;
        finishSubscriptionSetup(fragment);
        if (Boolean.TRUE.equals(newPurchase) && fragment.isAdded()) {
            Intent i = new Intent(fragment.context, AppSubscriptionConfirmationActivity.class);
            i.putExtra("app_id", fragment.appItem.getId());
            i.putExtra("app_name", fragment.appItem.name);
            i.putExtra("appUpdateAfterPurchase", true);
            i.putExtra("type", fragment.appItem.type);
            fragment.startActivity(i);
            fragment.getActivity().finish();
        }
    }

    static void onPurchaseInvalid(StoreFragment fragment, PurchaseStatus status) {
        Logger.debug("App purchase invalid: %s", status);
        setBuyLoading(fragment, false);
        ToastUtils.show(R.string.app_store_purchase_already_used, R.string.shop_subscriptions);
    }

    static void onInventoryFailed(StoreFragment fragment) {
        setBuyLoading(fragment, false);
        if (fragment.statusText != null && fragment.isAdded()) {
            fragment.statusText.setText(R.string.store_generic_billing_error);
        }
    }

    static void finishSubscriptionSetup(StoreFragment fragment) {
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
        setSubscribeButton(fragment, R.string.app_store_details_screen_subscribed_button, false);
    }

    static String replaceToken(String template, String token, String value) {
        return template == null ? null : template.replace(token, value);
    }
}
