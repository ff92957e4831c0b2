/*
 * Removes any still-queued run of itself from the UI handler. Then, once pingCount has reached 3,
 * it refreshes the favourite and file-transfer state.
 */
package com.pellario.neon.ui.activities;

final class DelayedRefreshRunnable implements Runnable {
    final ConversationActivity activity;

    DelayedRefreshRunnable(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.uiHandler.removeCallbacks(this);

        if (activity.pingCount >= 3) {
            activity.updateFavouriteStatus();
            activity.refreshFileTransferState();
        }
    }
}
