/*
 * Main-thread step of the typing-indicator refresh: asks the activity to update its typing
 * indicator.
 */
package com.pellario.neon.ui.activities;

final class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask refreshTimerTask) {
        this.task = refreshTimerTask;
    }

    @Override
    public final void run() {
        this.task.activity.updateTypingIndicator();
    }
}
