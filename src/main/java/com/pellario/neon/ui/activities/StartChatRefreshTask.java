/*
 * Refreshes the start-chat screen in order: the empty view, the start-by-PIN state, then the
 * contact list, skipped while its adapter is still null.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;

final class StartChatRefreshTask extends BackgroundTask2 {
    final StartChatActivity activity;

    StartChatRefreshTask(StartChatActivity startChatActivity) {
        super((byte) 0);
        this.activity = startChatActivity;
    }

    @Override
    protected final void execute() {
        this.activity.updateEmptyView();
        StartChatActivity.updateStartChatByPin(this.activity);
        if (this.activity.contactAdapter != null) {
            this.activity.contactAdapter.notifyDataSetChanged();
        }
    }
}
