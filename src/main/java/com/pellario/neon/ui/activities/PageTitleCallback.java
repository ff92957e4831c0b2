package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.webkit.ValueCallback;

/**
 * Receives the page title read by script and shows it in the toolbar.
 */
final class PageTitleCallback implements ValueCallback
{
    PageTitleCallback(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(final Object value) {
        // Ignore the result if the WebView is gone or the title is empty or too short
        String title = (String) value;
        // A script string result arrives quoted, so an empty title is at least two characters ("")
        // and is skipped.
        if (activity.webView == null || TextUtils.isEmpty(title) || title.length() <= 2) {
            return;
        }
        // Strip quotes from the beginning and end
        if (title.startsWith("\"") && title.endsWith("\"")) {
            // For example, "\"Home\"" becomes "Home".
            title = title.subSequence(1, title.length() - 1).toString();
        }
        if (activity.toolbar == null || title.equals(activity.toolbar.getTitle())) {
            // No toolbar or title isn't changing, no update needed
            return;
        }

        activity.toolbar.setTitle(title);
        // The subtitle is left alone while loading is flagged.
        if (!activity.loadingFlag) {
            activity.toolbar.setSubtitle(activity.webView.getUrl());
        }
    }

    final BrowserActivity activity;
}
