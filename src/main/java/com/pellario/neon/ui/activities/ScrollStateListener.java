package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;

final class ScrollStateListener extends RecyclerView.OnScrollListener
{

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state)
    {
        // Dragging marks scrolling. On idle, the conversation is marked read only if scrolling
        // came first and the list is at the bottom.
        if(state == RecyclerView.SCROLL_STATE_DRAGGING)
            activity.isScrolling = true;
        else
        if(state == RecyclerView.SCROLL_STATE_IDLE)
        {
            if(activity.isScrolling && activity.isAtBottom())
                activity.dataModel.markRead(activity.conversationUri);
            activity.isScrolling = false;
        }
    }

    final ConversationActivity activity;

    ScrollStateListener(ConversationActivity conversationactivity)
    {
        super();
        activity = conversationactivity;
    }
}
