/*
 * Background task that runs one SetupPoller poll. Unlike in the handler runnable, a TaskException
 * from poll propagates to the task framework.
 */
package com.pellario.neon.setup;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class SetupPollerTask extends BackgroundTask2 {
    final SetupPoller poller;

    SetupPollerTask(SetupPoller poller) {
        this.poller = poller;
    }

    @Override
    protected final void execute() throws TaskException {
        SetupPoller.poll(this.poller);
    }
}
