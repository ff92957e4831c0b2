/*
 * Listens for IDS notifications and, ignoring the type, info and code it is given, logs the event
 * and marks the service's authState invalid.
 */
package com.pellario.neon.app;

import com.blackberry.ids.INotificationCallback;

import com.pellario.neon.Logger;

final class AuthChangeCallback implements INotificationCallback {

    final ServiceLayer service;

    AuthChangeCallback(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }

    @Override
    public void call(int type, String info, int code) {
        Logger.info("IDS reports that the auth state has changed");
        service.authState.invalidate();
    }
}
