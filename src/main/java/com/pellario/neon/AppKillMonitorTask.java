package com.pellario.neon;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Keeps the receivers that bring the service back after the app was killed enabled only while the
 * account is authorized.
 */
final class AppKillMonitorTask extends BackgroundTask2 {

    final BbmService service;

    AppKillMonitorTask(final BbmService service) {
        this.service = service;
    }

    @Override
    protected void execute() throws TaskException {
        service.registerReceivers();
    }
}
