package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupRequests;

final class ScrollStateListener2 extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final GroupConversationActivity activity;

    ScrollStateListener2(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    /**
     * State 1 raises isTyping. State 0 marks read only if the flag was raised and the list is at
     * the bottom, then always clears it.
     */
    @Override
    public final void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int state) {
        if (state == 1) {
            this.activity.isTyping = true;
        } else if (state == 0) {
            if (this.activity.isTyping && this.activity.isAtBottom()) {
                BbmApplication.getGroupRepository().send(GroupRequests.createSingle(this.activity.conversationUri));
            }
            this.activity.isTyping = false;
        }
    }
}
