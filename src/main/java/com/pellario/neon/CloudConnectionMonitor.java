package com.pellario.neon;

import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * The connection to the cloud services (directory, channels). They are reached through the core,
 * over the service layer, so it follows the models' connection.
 */
public final class CloudConnectionMonitor extends BackgroundTask<ConnectionState> {
    private final AppContext models;

    public CloudConnectionMonitor(AppContext models) {
        this.models = models;
    }

    @Override
    protected ConnectionState compute() throws TaskException {
        return models.getModelConnectionState().get();
    }
}
