package com.pellario.neon.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's web view. Once schemes are allowed, a link of any other scheme is not followed; an
 * allowed link that is not a web address is handed to the app that opens it.
 */
public class BbmWebView extends WebView {
    private final Set<String> allowedSchemes = new HashSet<>();
    private boolean textEditor = true;

    public BbmWebView(Context context) {
        this(context, null);
    }

    public BbmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new SchemeFilter());
    }

    /** Settings every web view of the app shares: scripts, page storage and fitting the page. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    public static String getDefaultUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /** Sets the page's initial scale, in percent, and whether it may run scripts. */
    public void setup(int initialScale, boolean javaScriptEnabled) {
        setInitialScale(initialScale);
        getSettings().setJavaScriptEnabled(javaScriptEnabled);
    }

    public void setIsTextEditor(boolean textEditor) {
        this.textEditor = textEditor;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return textEditor && super.onCheckIsTextEditor();
    }

    public void addAllowedScheme(String scheme) {
        allowedSchemes.add(scheme.toLowerCase());
    }

    public void setBbmChromeClient(final BbmChromeClient client) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.hideCustomView();
            }
        });
    }

    /** True when the link is to be kept from loading in this view. */
    boolean blocks(String url) {
        if (allowedSchemes.isEmpty()) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || !allowedSchemes.contains(scheme.toLowerCase())) {
            return true;
        }
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            return false;
        }
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app opens this link, so it is dropped.
        }
        return true;
    }

    private final class SchemeFilter extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return blocks(url);
        }
    }
}
