/*
 * Background task that turns the last platform status stored by PlatformDelegate into a
 * ConnectionState. With no platform present it returns a default ConnectionState; otherwise the
 * result rests on the shared disconnect counter rather than on the latest status alone.
 */
package com.pellario.neon.app;

import com.bbm.ap.Platform;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ConnectionStateFetcher extends BackgroundTask {

    final ServiceLayer service;

    ConnectionStateFetcher(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }

    @Override
    protected Object compute() throws TaskException {
        ConnectionState connectionState;
        if (!this.service.platform.isPresent()) {
            connectionState = new ConnectionState();
        } else {
            final Platform.ConnectionStatus connectionStatus = this.service.connectionStatus.get();
            Logger.info("ServiceLayer - notified connection %s, reason %s - received %s", connectionStatus.status, connectionStatus.reason, this.service.disconnectCount.get());
            // One disconnect is tolerated: PlatformDelegate resets the count to 0 on connect and
            // adds one for each other report, so a count of 1 still yields CONNECTED while a count
            // of 2 yields DISCONNECTED, or UNKNOWN when the platform status is unknown.
            if (this.service.disconnectCount.get() >= 2) {
                final ConnectionStatus status;
                if (connectionStatus.status == Platform.MSDP_STATUS_UNKNOWN) {
                    status = ConnectionStatus.UNKNOWN;
                } else {
                    status = ConnectionStatus.DISCONNECTED;
                }
                Logger.debug("ServiceLayer is disconnected");
                connectionState = new ConnectionState(status, connectionStatus.status, connectionStatus.reason);
            } else {
                Logger.debug("ServiceLayer is connected");
                connectionState = new ConnectionState(ConnectionStatus.CONNECTED, connectionStatus.status, connectionStatus.reason);
            }

        }
        return connectionState;
    }
}
