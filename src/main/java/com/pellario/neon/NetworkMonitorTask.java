package com.pellario.neon;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Keeps the foreground notification in step with the connection and account state.
 */
final class NetworkMonitorTask extends BackgroundTask2 {

    final BbmService service;

    NetworkMonitorTask(final BbmService service) {
        this.service = service;
    }

    @Override
    protected void execute() throws TaskException {
        service.updateForegroundNotification();
    }
}
