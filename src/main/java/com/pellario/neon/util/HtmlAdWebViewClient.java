/*
 * Acts as the first-stage client for a pooled ad view that is loading about:blank. When that blank
 * page finishes, it makes the view visible, installs an AdClickWebViewClient and loads the ad HTML
 * under a fixed base URL.
 */
package com.pellario.neon.util;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdData;

final class HtmlAdWebViewClient extends WebViewClient {
    final WebViewPool pool;
    final String html;
    final AdWebView webView;
    final AdData ad;
    final int position;

    HtmlAdWebViewClient(WebViewPool pool, String html, AdWebView adWebView, AdData ad, int position) {
        this.pool = pool;
        this.html = html;
        this.webView = adWebView;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        webview.setVisibility(View.VISIBLE);
        super.onPageFinished(webview, s);
        new StringBuilder().append(WebViewPool.logTag).append("Loading html ad with URL ").append(html);
        Logger.trace();
        // The new client is installed before the HTML load so that load's events reach it. If this
        // client stayed in place, this method would run again when the HTML finished and reload
        // it.
        webView.setWebViewClient(new AdClickWebViewClient(pool, ad, position));
        webView.loadDataWithBaseURL("http://host.example", html, "text/html", "UTF-8", null);
    }
}
