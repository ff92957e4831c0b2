/*
 * Touch callback on the conversation list: when a touch ends with the list at the bottom it sends
 * a single request for the conversation, and a tap closes the lower input panel. Touch start does
 * nothing.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.ComposerTouchCallback;

final class ListScrollListener extends ComposerTouchCallback {
    final GroupConversationActivity activity;

    ListScrollListener(GroupConversationActivity groupConversationActivity, View view) {
        super(view);
        this.activity = groupConversationActivity;
    }

    @Override
    public final void onTouchEnd() {
        if (this.activity.isAtBottom()) {
            // Touches that end higher up in the history send nothing.
            BbmApplication.getGroupRepository().send(com.pellario.neon.group.GroupRequests.createSingle(this.activity.conversationUri));
        }
    }

    @Override
    public final void onTouchStart() {
    }

    @Override
    public final void onTap() {
        Logger.action("ListView tapped to dismiss keyboard", GroupConversationActivity.class);
        this.activity.inputPanel.hideLowerPanel();
    }
}
