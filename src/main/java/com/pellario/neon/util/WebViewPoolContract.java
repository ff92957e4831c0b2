package com.pellario.neon.util;

/**
 * Takes back an ad web view that a list no longer shows.
 */
public interface WebViewPoolContract {
    void release(AdWebView view);
}
