package com.pellario.neon;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Hands the service's connection state and credentials on to the application, whose screens read
 * them.
 */
final class ConnectivityMonitorTask extends BackgroundTask2 {

    final BbmService service;

    ConnectivityMonitorTask(final BbmService service) {
        this.service = service;
    }

    @Override
    protected void execute() throws TaskException {
        BbmApplication.identityCache.value.set(service.connectionObserver.get());
        BbmApplication.contactsCache.value.set(service.statusObserver.get());
    }
}
