/*
 * Retry button handler for StoreFragment2. It shows the loading view, hides the unavailable view,
 * counts the retry and requests the page again. A non-empty page resets the count, and at 2
 * AppListCallback hides the retry controls.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

/*
* Retries data load on click
* */
final class RetryClickListener implements View.OnClickListener {
    final StoreFragment2 fragment;
    final StoreAppAdapter adapter;

    RetryClickListener(StoreFragment2 fragment, StoreAppAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.unavailableView.setVisibility(View.GONE);
        fragment.retryCount++;
        adapter.loadNextPage();
    }
}
