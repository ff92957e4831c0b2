package com.pellario.neon.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;

/**
 * Runs a carrier billing purchase: after the user agrees, the payment page of the "url" extra is
 * shown. When the page redirects back to the vendor, the redirect URL is handed to the caller as
 * the "result_url" extra of the result; nothing is granted here. A true "compact_layout" extra
 * keeps the window small.
 */
public class CarrierBillingActivity extends BaseActivity2 {
    static boolean compactLayout;
    static boolean loading;
    View contentView;
    private WebView webView;
    private String purchaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_billing);
        purchaseUrl = getIntent().getStringExtra("url");
        compactLayout = getIntent().getBooleanExtra("compact_layout", false);
        contentView = findViewById(R.id.carrier_billing_content);
        webView = (WebView) findViewById(R.id.carrier_billing_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CarrierBillingWebViewClient(this, this));
        webView.setWebChromeClient(new CarrierBillingChromeClient(this));
        setResult(RESULT_CANCELED);
        new AlertDialog.Builder(this)
                .setMessage(R.string.carrier_billing_confirm)
                .setPositiveButton(R.string.carrier_billing_continue, new CarrierBillingContinueListener(this))
                .setNegativeButton(R.string.cancel, new CarrierBillingDismissListener(this))
                .setCancelable(false)
                .show();
    }

    static void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    /** Loads the payment page. */
    static void continuePurchase(CarrierBillingActivity activity) {
        if (TextUtils.isEmpty(activity.purchaseUrl)) {
            showResult(activity, "");
            return;
        }
        setLoading(true);
        activity.webView.loadUrl(activity.purchaseUrl);
    }

    static void onPaymentConfirmed() {
        Logger.info("carrier billing: payment confirmation page shown", CarrierBillingActivity.class);
    }

    /** Hands the redirect URL on as the result, or no result for "", and tells the user. */
    static void showResult(CarrierBillingActivity activity, String url) {
        setLoading(false);
        if (TextUtils.isEmpty(url)) {
            activity.setResult(RESULT_CANCELED);
        } else {
            activity.setResult(RESULT_OK, new Intent().putExtra("result_url", url));
        }
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(url) ? R.string.carrier_billing_failed : R.string.carrier_billing_done)
                .setPositiveButton(R.string.ok, new CarrierBillingOkListener(activity))
                .setCancelable(false)
                .show();
    }

    void finishBilling() {
        finish();
    }
}
