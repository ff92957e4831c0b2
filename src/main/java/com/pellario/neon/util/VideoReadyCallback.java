package com.pellario.neon.util;

import android.webkit.ValueCallback;

/**
 * Takes the ad page's answer to the video ready check, and resumes a requested video once it is
 * ready and has no error.
 */
public final class VideoReadyCallback implements ValueCallback<String> {
    private final AdWebView view;

    public VideoReadyCallback(AdWebView view) {
        this.view = view;
    }

    @Override
    public void onReceiveValue(String value) {
        if ("true".equals(value) && view.resumeRequested && !view.hasError) {
            view.resumeRequested = false;
            view.controller.resume();
        }
    }
}
