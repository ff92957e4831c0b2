package com.pellario.neon.ui.discover;

import android.view.View;
import android.widget.AbsListView;

/**
 * A row of the channels feed that scrolls out of the list stops the ad it showed.
 */
final class ChannelsRecyclerListener implements AbsListView.RecyclerListener {
    final UpdatesFragment fragment;

    ChannelsRecyclerListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        UpdatesFragment.pauseAdInView(fragment, view);
    }
}
