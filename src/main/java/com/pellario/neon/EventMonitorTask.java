package com.pellario.neon;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Schedules the analytics uploads once the credentials are ready, then is done.
 */
final class EventMonitorTask extends ConditionalTask {

    final BbmService service;

    EventMonitorTask(final BbmService service) {
        this.service = service;
    }

    @Override
    protected boolean attempt() throws TaskException {
        if (!service.credentialsObserver.get().ready) {
            return false;
        }
        service.scheduleMixpanelUpdates();
        return true;
    }
}
