/*
 * Background task whose computed result is BbmApplication's current connection state; it keeps a
 * reference to the OpenInBbmActivity it was made for.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class IdentityCacheTask extends BackgroundTask {
    private final OpenInBbmActivity activity;

    IdentityCacheTask(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute()
            throws TaskException {
        return BbmApplication.getConnectionState();
    }
}
