package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;

final class StartChatResumeTask implements Runnable {
    final StartChatActivity activity;

    StartChatResumeTask(StartChatActivity startChatActivity) {
        this.activity = startChatActivity;
    }

    @Override
    public final void run() {
        if (InviteManager.isInviteLink(this.activity.pinQuery)) {
            this.activity.progressBar.setVisibility(8);
            this.activity.startChatIcon.setVisibility(0);
            if (this.activity.vanityPinState.found) {
                this.activity.pinQuery = this.activity.vanityPinState.pin;
            } else {
                this.activity.pinNotFound = true;
                StartChatActivity.refreshList(this.activity);
                return;
            }
        }
        StartChatActivity.returnResult(this.activity, this.activity.pinQuery);
    }
}
