/*
 * Applies a page of sticker packs loaded for a StoreAppAdapter to that adapter and its
 * StoreFragment2. A non-empty page is appended and the offset advances. An empty or null page
 * marks the end of the list and then either shows the server error, when nothing is on the grid
 * yet, or logs a list-view analytics event. The adapter's loading flag, set by loadNextPage, is
 * cleared on every return path so that the next page request can go out.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.analytics.AnalyticsEvent;
import com.pellario.neon.analytics.AnalyticsProperty;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.ShopSource;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.store.api.StickerListCallback;
import com.pellario.neon.store.model.StickerPack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AppListCallback implements StickerListCallback {

    final StoreAppAdapter adapter;

    AppListCallback(StoreAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAppsLoaded(List<StickerPack> list) {
        /*
        * If the list result was returned but the view is already destroyed (stale request) then just ignore the result
        * */
        if (adapter.fragment.isDetached()
            || adapter.fragment.isRemoving()
            || !adapter.fragment.isAdded()
            || adapter.fragment.isHidden()
            || !adapter.fragment.isResumed()
            || !adapter.fragment.isVisible()) {
            // Clearing loading for a stale result too lets a later loadNextPage call start a fresh
            // request; otherwise the adapter would stay blocked.
            adapter.loading = false;
            return;
        }

        // Hide the progress icon
        adapter.fragment.loadingView.setVisibility(View.GONE);

        if (list != null && !list.isEmpty()) {
            // Reset the retry count
            adapter.fragment.retryCount = 0;
            // The offset grows by a fixed 40 per non-empty page, whatever list.size() is; after
            // two pages the next request starts at offset 80.
            adapter.offset += 40;

            // Update the view
            adapter.fragment.unavailableView.setVisibility(View.GONE);
            // The size is taken before addAll so that only the new rows are reported: with 40
            // existing items and 20 loaded, the insert is at position 40 with count 20.
            int oldCount = adapter.items.size();
            adapter.items.addAll(list);
            adapter.notifyItemRangeInserted(oldCount, list.size());

        } else {
            // getApp checks endReached, so after an empty page, reaching the last item no longer
            // requests another page.
            adapter.endReached = true;
            // With no tiles on the grid, an empty result is treated as a server failure; with
            // tiles, the whole list has been seen.
            if (adapter.fragment.gridView.getChildCount() == 0) {
                showServerError();
            } else {
                // Track the view of the whole list
                AnalyticsTracker tracker = BbmApplication.getEventTracker();
                ShopSource source = ShopSource.ViewAll;
                try {
                    JSONObject object = new JSONObject();
                    object.put(AnalyticsProperty.StoreVGSelectionSource.toString(), source.toString());
                    tracker.trackEvent(AnalyticsEvent.StoreVGListViewEvent, object);
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        }
        adapter.loading = false;
    }

    /**
     * Does nothing unless both the unavailable view and the retry button exist and the grid is
     * empty. Retry controls stay visible while retryCount is below 2, so after two taps on
     * RetryClickListener only the unavailable view remains.
     */
    private void showServerError() {
        if (adapter.fragment.unavailableView != null && adapter.fragment.retryButton != null)
            if (adapter.fragment.gridView.getChildCount() > 0) {
                Logger.debug("StoreContent: the grid is not empty. Not showing the error messages");
            } else {
                adapter.fragment.unavailableView.setVisibility(View.VISIBLE);
                if (adapter.fragment.retryCount < 2) {
                    adapter.fragment.retryMessageView.setVisibility(View.VISIBLE);
                    adapter.fragment.retryButton.setVisibility(View.VISIBLE);
                } else {
                    adapter.fragment.retryMessageView.setVisibility(View.GONE);
                    adapter.fragment.retryButton.setVisibility(View.GONE);
                }
            }
    }
}
