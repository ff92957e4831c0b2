/*
 * Handler callback for SetupPoller. It clears the posted flag so poll can schedule again, then
 * polls and discards any TaskException.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.TaskException;

final class SetupPollerRunnable implements Runnable {
    final SetupPoller poller;

    SetupPollerRunnable(SetupPoller poller) {
        this.poller = poller;
    }

    @Override
    public final void run() {
        this.poller.posted = false;
        try {
            SetupPoller.poll(this.poller);
        } catch (TaskException e) {
        }
    }
}
