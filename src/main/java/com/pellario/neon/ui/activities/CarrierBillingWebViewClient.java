/*
 * Watches the carrier billing WebView's navigation to detect payment outcomes.
 * shouldOverrideUrlLoading checks the lowercased url's host and path. A vendor host hands the url
 * to CarrierBillingActivity.showResult and blocks the load, while the payment confirmation page
 * marks the payment confirmed and still loads. A load error shows an empty result and a toast, and
 * records the error code in the event tracker's error state.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.analytics.WebErrorState;
import com.pellario.neon.util.ToastUtils;

import java.net.URL;

final class CarrierBillingWebViewClient extends WebViewClient {
    final android.support.v4.app.FragmentActivity context;
    final CarrierBillingActivity activity;

    CarrierBillingWebViewClient(final CarrierBillingActivity activity, final android.support.v4.app.FragmentActivity context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        try {
            // Only the matching uses the lowercased copy; showResult receives the original url.
            // Any parse failure, e.g. a malformed url, is logged and the load goes ahead.
            final URL urlObj = new URL(url.toLowerCase());
            Logger.info("Redirect URL from Bango: %s", urlObj);
            if (urlObj.getHost().equals("www.vendor.example")) {
                // buy bundle callback
                CarrierBillingActivity.showResult(activity, url);
                Logger.debug("CarrierBillingActivity:show result of url:" + urlObj);
                return true;
            } else if (urlObj.getHost().equals("payment.bango.net") && urlObj.getPath().equals
                    ("/confirmation/")) {
                // Confirmation does not stop the load; control falls through to return false.
                CarrierBillingActivity.onPaymentConfirmed();
            }
        } catch (final Exception ex) {
            Logger.exception(ex);
        }
        return false;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // Cookies are flushed to storage after every finished page.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        CarrierBillingActivity.showResult(activity, "");
        ToastUtils.showToast((Context) context, "Error: " + description, Toast.LENGTH_SHORT);
        final WebErrorState errorState = BbmApplication.getEventTracker().getErrorState();
        // A null error state throws NullPointerException here, which is logged and otherwise
        // ignored.
        try {
            errorState.errorCode = errorCode;
        } catch (final NullPointerException ex) {
            Logger.exception(ex);
        }
    }
}
