package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;

final class ScrollStateListener extends RecyclerView.OnScrollListener
{

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i)
    {
        // State 1 marks scrolling. On state 0, the conversation is marked read only if scrolling
        // came first and the list is at the bottom.
        if(i == 1)
            activity.isScrolling = true;
        else
        if(i == 0)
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
