package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupRequests;

final class GroupConversationScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final GroupConversationActivity activity;

    GroupConversationScrollListener(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    /**
     * Dragging raises isTyping. Idle marks read only if the flag was raised and the list is at
     * the bottom, then always clears it.
     */
    @Override
    public final void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            this.activity.isTyping = true;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.activity.isTyping && this.activity.isAtBottom()) {
                BbmApplication.getGroupRepository().send(GroupRequests.createSingle(this.activity.conversationUri));
            }
            this.activity.isTyping = false;
        }
    }
}
