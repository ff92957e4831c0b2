/*
 * Background task whose result is the current authentication state read from IDS when compute
 * runs; it logs that state and returns it as an Object, and the ServiceLayer it keeps is not used
 * by compute.
 */
package com.pellario.neon.app;

import com.blackberry.ids.IDS;
import com.blackberry.ids.UserAuthState;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Fetches the current BBID authentication state from IDS.
 */
final class AuthStateFetcher extends BackgroundTask {

    final ServiceLayer service;

    AuthStateFetcher(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }

    @Override
    protected Object compute() throws TaskException {
        final UserAuthState.AuthState authState = IDS.getCurrentAuthState();
        Logger.info("BBID reports authentication state " + authState.toString());
        return authState;
    }

}
