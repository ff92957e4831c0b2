package com.pellario.neon.ui.discover;

import android.view.View;
import android.widget.AbsListView;

/**
 * A row of the all-updates feed that scrolls out of the list stops the ad it showed.
 */
final class AllFeedsRecyclerListener implements AbsListView.RecyclerListener {
    final UpdatesFragment fragment;

    AllFeedsRecyclerListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        UpdatesFragment.pauseAdInView(fragment, view);
    }
}
