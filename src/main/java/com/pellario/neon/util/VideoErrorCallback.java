package com.pellario.neon.util;

import android.webkit.ValueCallback;

/**
 * Takes the ad page's answer to the video error check.
 */
public final class VideoErrorCallback implements ValueCallback<String> {
    private final AdWebView view;

    public VideoErrorCallback(AdWebView view) {
        this.view = view;
    }

    @Override
    public void onReceiveValue(String value) {
        view.hasError = "true".equals(value);
    }
}
