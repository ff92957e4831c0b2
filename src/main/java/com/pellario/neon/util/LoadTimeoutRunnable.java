/*
 * Posted by AdClickWebViewClient.onPageStarted with a 30 second delay. Unless onPageFinished or
 * onReceivedError clears the handler first, it removes the view's ad from AdStore.
 */
package com.pellario.neon.util;

import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdStore;

final class LoadTimeoutRunnable implements Runnable {
    final AdClickWebViewClient owner;
    final AdWebView webView;

    LoadTimeoutRunnable(AdClickWebViewClient adClickWebViewClient, AdWebView adwebview) {
        owner = adClickWebViewClient;
        webView = adwebview;
    }

    @Override
    public final void run() {
        Logger.debug(WebViewPool.logTag + "HTML Ad load timeout. Removing HTML ad " + webView.adId);
        AdStore.removeAd(webView.adId);
    }
}
