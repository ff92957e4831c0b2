/*
 * Background task whose value is the connection state reported by the service layer that
 * BbmService.serviceLayerOf gives for the service when compute runs.
 */
package com.pellario.neon;

import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * The platform connection state of the service's current layer.
 */
final class ConnectionStateObserver extends BackgroundTask<ConnectionState> {

    final BbmService service;

    ConnectionStateObserver(final BbmService service) {
        this.service = service;
    }

    @Override
    protected ConnectionState compute() throws TaskException {
        return BbmService.serviceLayerOf(service).getConnectionState();
    }
}
