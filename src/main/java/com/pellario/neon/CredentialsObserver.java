/*
 * Background task whose value is the BBID credentials reported by the service layer that
 * BbmService.serviceLayerOf gives for the service when compute runs.
 */
package com.pellario.neon;

import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * The BBID credentials of the service's current layer.
 */
final class CredentialsObserver extends BackgroundTask<BbidCredentials> {

    final BbmService service;

    CredentialsObserver(final BbmService service) {
        this.service = service;
    }

    @Override
    protected BbidCredentials compute() throws TaskException {
        return BbmService.serviceLayerOf(service).getCredentials();
    }
}
