/*
 * Timer task that refreshes the typing indicator; it runs on the timer thread, so it posts
 * RefreshRunnable to the activity's handler rather than touching views directly.
 */
package com.pellario.neon.ui.activities;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final GroupConversationActivity activity;

    RefreshTimerTask(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void run() {
        this.activity.handler.post(new RefreshRunnable(this));
    }
}
