package com.pellario.neon.bali.ui.scroll;

import android.widget.AbsListView;

import com.pellario.neon.bali.ui.tracking.ImpressionTracker;

/** The chat list's scroll listener: as the list moves its ad rows' trackers look again. */
public class ScrollListener extends ImpressionTracker implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            checkAll();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        checkAll();
    }
}
