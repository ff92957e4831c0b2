/*
 * Completes a PIN lookup for the start-chat activity. A plain PIN is returned at once. For a
 * vanity PIN the progress spinner gives way to the start icon. If vanityPinState is marked
 * rejected, its url replaces the query and is returned; otherwise the query is flagged not found
 * and nothing is returned.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.invite.InviteManager;

final class StartChatResumeTask implements Runnable {
    final StartChatActivity activity;

    StartChatResumeTask(StartChatActivity startChatActivity) {
        this.activity = startChatActivity;
    }

    @Override
    public final void run() {
        if (InviteManager.isVanityPin(this.activity.pinQuery)) {
            this.activity.pinProgress.setVisibility(View.GONE);
            this.activity.startChatIcon.setVisibility(View.VISIBLE);
            if (this.activity.vanityPinState.pinRejected) {
                this.activity.pinQuery = this.activity.vanityPinState.url;
            } else {
                this.activity.pinNotFound = true;
                StartChatActivity.updateStartChatByPin(this.activity);
                return;
            }
        }
        StartChatActivity.returnPinResult(this.activity, this.activity.pinQuery);
    }
}
