/*
 * Drives an ad WebView once its HTML is loading: it turns navigations the user started into
 * browser launches and guards the load with a timeout. shouldOverrideUrlLoading acts only when the
 * view's userTouched flag is on; WebViewTouchListener sets that flag on ACTION_UP. An allowed
 * scheme then opens BrowserActivity and schedules a BrowsedAdTask. onPageStarted posts a
 * LoadTimeoutRunnable on the shared Handler, and onPageFinished or onReceivedError cancels it. A
 * load error or an expired timeout removes the ad from AdStore.
 */
package com.pellario.neon.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.BrowserActivity;

final class AdClickWebViewClient extends WebViewClient {
    final WebViewPool pool;
    final AdData ad;
    final int position;
    /**
     * Delay before LoadTimeoutRunnable fires: 30000 ms, that is 30 seconds after each page start.
     */
    private final int timeoutMs;
    private final Handler handler;

    AdClickWebViewClient(WebViewPool pool, AdData ad, int position) {
        super();
        this.timeoutMs = 30000;
        this.pool = pool;
        this.ad = ad;
        this.position = position;
        // Created without a Looper, so it posts to the looper of the thread that builds this
        // client.
        this.handler = new Handler();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Never changed, so the WebView never navigates by itself: a URL either goes to the
        // external browser or is dropped.
        boolean result = true;
        AdWebView currentView = (AdWebView) webview;
        if (currentView.userTouched) {
            // Cleared at once so that one touch permits one navigation; any further redirect
            // without a new touch lands in the warning branch.
            currentView.userTouched = false;
            Logger.debugFormat("AdWebViewPool: Requested URL is: %s", s);
            if (s.startsWith("https://") || s.startsWith("http://") || s.startsWith("market://") || s.startsWith("bbmi://")) {
                ConditionalTask.schedule(new BrowsedAdTask(this));
                Logger.debug(WebViewPool.logTag + "Launching browser for ad " + currentView.adId);
                BrowserActivity.openUrl(s, webview.getContext());
            } else {
                Logger.error(WebViewPool.logTag + "Preventing ad " + currentView.adId + " from opening non-http/https url:" + s, new Object[0]);
            }
        } else {
            Logger.warn(WebViewPool.logTag + "The ad " + currentView.adId + " attempts to launch browser even though the user hasn't clicked on it.");
        }
        return result;
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        if (webview != null && (webview instanceof AdWebView)) {
            AdWebView currentView = (AdWebView) webview;
            Runnable runnable = new LoadTimeoutRunnable(this, currentView);
            // Every page start posts its own timeout, and each stays pending until a finish or an
            // error clears the handler.
            handler.postDelayed(runnable, (long) timeoutMs);
        }
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        // Passing null removes every pending runnable on this handler, so timeouts from earlier
        // page starts are cancelled too.
        handler.removeCallbacksAndMessages(null);
        webview.setVisibility(View.VISIBLE);
        super.onPageFinished(webview, s);
        // Drops the child views, which removes the progress bar that WebViewPool.loadAd added to
        // the view.
        webview.removeAllViews();
        Logger.debug(WebViewPool.logTag + "HTML Ad loaded for url=" + s);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        handler.removeCallbacksAndMessages(null);
        super.onReceivedError(webview, errorCode, description, failingUrl);
        Logger.error(WebViewPool.logTag + "HTML Ad load error with errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl, new Object[0]);
        if (webview != null && (webview instanceof AdWebView)) {
            AdWebView currentView = (AdWebView) webview;
            Logger.debug(WebViewPool.logTag + "HTML Ad load error. Removing HTML error ad " + currentView.adId);
            AdStore.removeAd(currentView.adId);
        }
    }
}
