package com.pellario.neon.ui.activities;

import com.pellario.neon.AppServices;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

/**
 * Background task whose result is the shared identity cache.
 */
final class IdentityCacheTask extends BackgroundTask {
    private final OpenInBbmActivity activity;

    IdentityCacheTask(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object execute()
            throws TaskException {
        return AppServices.getIdentityCache();
    }
}
