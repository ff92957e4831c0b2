package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

/**
 * Handles the reply to one sent channel comment: once the comment is added to the list, the
 * comment list scrolls to it.
 */
final class CommentSentListener implements EventListener {
    ViewChannelPostActivity activity;

    CommentSentListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(EventMessage message) {
        // Unregisters on the first event, so only one reply is handled.
        BbmApplication.getAdsModel().uiModel.removeListener(activity, this);
        if ("listAdd".equals(message.type) && activity.commentsListView != null) {
            activity.commentsListView.pendingScroll = true;
        }
    }
}
