package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.ui.state.LoadStatus;
import com.pellario.neon.ui.state.PackListState;

/**
 * Applies a pack list state to the views of the fragment.
 */
public final class PackListUpdateRunnable implements Runnable {
    final StickerPackListFragment fragment;
    final PackListState state;

    public PackListUpdateRunnable(StickerPackListFragment fragment, PackListState state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        // The error view shows only when loading failed and no packs are present. With packs
        // already listed, an error keeps the grid showing.
        int errorVisibility = (state.loadState == LoadStatus.Error && state.packs.isEmpty()) ? View.VISIBLE : View.GONE;
        if (fragment.serverUnavailableContainer.getVisibility() != errorVisibility)
            fragment.serverUnavailableContainer.setVisibility(errorVisibility);

        // Hide the grid if we have had an error on an empty grid
        int packVisibility;
        int loadingVisibility;
        // Branches on the visibility just applied, so grid and loading state always agree with the
        // error view.
        if (fragment.serverUnavailableContainer.getVisibility() == View.VISIBLE) {
            // Show the server error
            packVisibility = View.GONE;
            loadingVisibility = View.GONE;

            // Hide the retry button and message if we reach the maximum retry attempts
            int serverErrorVisibility = state.retryCount < 3 ? View.VISIBLE : View.GONE;
            if (fragment.serverUnavailableMessage.getVisibility() != serverErrorVisibility) {
                fragment.serverUnavailableMessage.setVisibility(serverErrorVisibility);
                fragment.retryButton.setVisibility(serverErrorVisibility);
            }

        } else {
            // Show the pack list (the grid)
            packVisibility = View.VISIBLE;
            // Show the loading sign while we are fetching packs
            loadingVisibility = (state.loadState == LoadStatus.Loading) ? View.VISIBLE : View.GONE;
        }

        // Hide/show the pack list (the grid)
        fragment.setGridVisibility(packVisibility);

        // Apply the loading state
        if (fragment.loadingContainer.getVisibility() != loadingVisibility)
            fragment.loadingContainer.setVisibility(loadingVisibility);

        // Refresh the list of packs in the view
        int oldPackCount = fragment.packs.size();
        // The list reference is replaced, not copied; fragment.packs then shares the state's list.
        fragment.packs = state.packs;
        int newPackCount = fragment.packs.size();
        // Only growth notifies the adapter and starts the owned-status task. An equal or shorter
        // list changes no rows.
        if (oldPackCount < newPackCount) {
            fragment.packsAdapter.notifyItemRangeInserted(oldPackCount, newPackCount - oldPackCount);
            fragment.refreshTask.start();
        }
    }
}
