package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.invite.InviteManager;

/**
 * Runs a second after a custom PIN lookup started in SelectContactActivity. A resolved PIN is
 * selected; otherwise the start-chat row shows "not found".
 */
final class VanityPinResultCheck implements Runnable {
    final SelectContactActivity activity;

    VanityPinResultCheck(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (InviteManager.isVanityPin(activity.pendingPin)) {
            activity.progressBar.setVisibility(View.GONE);
            activity.startChatIcon.setVisibility(View.VISIBLE);
            if (activity.vanityPin.pinRejected) {
                activity.pendingPin = activity.vanityPin.url;
            } else {
                activity.pinNotFound = true;
                activity.updateStartChatByPin();
                return;
            }
        }
        activity.startChatWithPendingPin();
    }
}
