package com.pellario.neon;

import com.pellario.neon.app.ConnectionStatus;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Starts the service layer again whenever the platform reports that it is connected, so a core
 * that is not running comes back with the connection.
 */
final class ConnectivityMonitorTask extends BackgroundTask2 {

    final BbmService service;

    ConnectivityMonitorTask(final BbmService service) {
        this.service = service;
    }

    @Override
    protected void execute() throws TaskException {
        if (service.connectionObserver.get().status == ConnectionStatus.CONNECTED) {
            BbmService.serviceLayerOf(service).start();
        }
    }
}
