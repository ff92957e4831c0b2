/*
 * Background task that reacts to the activity's subscriber pager. A ready result goes to
 * updateSubscribersList; otherwise, if more can be loaded, the load-more button is shown;
 * otherwise the message bar is hidden.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ChannelSubscribersLoadTask extends BackgroundTask2 {
    final ChannelSubscribersActivity activity;

    ChannelSubscribersLoadTask(ChannelSubscribersActivity channelSubscribersActivity) {
        super((byte) 0);
        this.activity = channelSubscribersActivity;
    }

    @Override // com.pellario.neon.tasks.BackgroundTask2
    protected final void execute() throws TaskException {
        // Read before the result check, but used only when no result is ready.
        boolean canMoveForward = this.activity.subscribers.canLoadMore();
        if (this.activity.subscribers.hasResult()) {
            this.activity.updateSubscribersList(this.activity.subscribers.getResult());
        } else if (canMoveForward) {
            this.activity.showLoadMoreButton();
        } else {
            this.activity.messageBar.setVisibility(View.GONE);
        }
    }
}
