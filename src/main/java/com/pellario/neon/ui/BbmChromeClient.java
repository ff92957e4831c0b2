package com.pellario.neon.ui;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * The screen that holds a {@link BbmWebView}: it shows a page's full-screen view (a video) and
 * takes it down again.
 */
public interface BbmChromeClient {
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();
}
