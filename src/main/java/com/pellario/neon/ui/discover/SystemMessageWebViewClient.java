package com.pellario.neon.ui.discover;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * With deferred loading, a system message's web view stays hidden until its page has loaded;
 * then it shows, and the dialog's message view is laid out again around it.
 */
final class SystemMessageWebViewClient extends WebViewClient {
    final Context context;
    final WebView webView;
    final View messageView;

    SystemMessageWebViewClient(Context context, WebView webView, View messageView) {
        this.context = context;
        this.webView = webView;
        this.messageView = messageView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.setVisibility(View.VISIBLE);
        messageView.requestLayout();
    }
}
