/*
 * Runnable, posted by BrowserWebViewClient after a page load, that hides the browser activity's
 * progress bar with GONE.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final BrowserWebViewClient parent;

    HideProgressRunnable(final BrowserWebViewClient parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.progressBar.setVisibility(View.GONE);
    }
}
