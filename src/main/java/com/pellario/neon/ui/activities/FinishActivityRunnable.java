/*
 * Delayed action that finishes the browser activity owned by the given BrowserWebViewClient when
 * it runs.
 */
package com.pellario.neon.ui.activities;

final class FinishActivityRunnable implements Runnable {
    final BrowserWebViewClient parent;

    FinishActivityRunnable(final BrowserWebViewClient parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.finish();
    }
}
