package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;

final class StartChatResumeTask implements Runnable {
    final StartChatActivity activity;

    StartChatResumeTask(StartChatActivity startChatActivity) {
        this.activity = startChatActivity;
    }

    @Override
    public final void run() {
        if (InviteManager.isVanityPin(this.activity.pinQuery)) {
            this.activity.pinProgress.setVisibility(8);
            this.activity.startChatIcon.setVisibility(0);
            if (this.activity.vanityPinState.pinRejected) {
                this.activity.pinQuery = this.activity.vanityPinState.url;
            } else {
                this.activity.pinNotFound = true;
                StartChatActivity.access$3500(this.activity);
                return;
            }
        }
        StartChatActivity.access$2700(this.activity, this.activity.pinQuery);
    }
}
