package com.pellario.neon.ui.discover;

import android.widget.AbsListView;

import com.pellario.neon.bali.ui.listener.ScrollListener;

/**
 * The feeds list's scroll listener: when a fling comes to rest, the scroll check runs again, as
 * when the user lets go of the list.
 */
final class FeedScrollListener extends ScrollListener {
    final UpdatesFragment fragment;

    FeedScrollListener(UpdatesFragment updatesFragment) {
        this.fragment = updatesFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            fragment.touchListener.runScrollCheck();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
