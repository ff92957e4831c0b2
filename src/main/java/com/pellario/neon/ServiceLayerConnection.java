package com.pellario.neon;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.common.base.Optional;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.tasks.TaskException;

/**
 * Keeps BbmApplication.service in step with the binding to {@link BbmService}, links the
 * application's model connections to the service's, and hands the service's credentials and
 * connection state on to the application's holders.
 */
final class ServiceLayerConnection implements ServiceConnection, Callback {
    final BbmApplication app;

    ServiceLayerConnection(BbmApplication app) {
        this.app = app;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.info("BbmService connected");
        if (binder == null) {
            // No service came with it (on a device the system calls onNullBinding instead).
            return;
        }
        app.service = (BbmBinder) binder;
        BbmService bbmService = app.service.service;
        // The models listen on the application's connections; from now on they reach the service's.
        BbmApplication.chatModel.update(Optional.<AppEnvironment>of(bbmService.contacts));
        BbmApplication.pimModel.update(Optional.<AppEnvironment>of(bbmService.groups));
        BbmApplication.adsConnection.update(Optional.<AppEnvironment>of(bbmService.ads));
        bbmService.credentialsObserver.addObserver(this);
        bbmService.connectionObserver.addObserver(this);
        onChanged();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger.info("BbmService disconnected");
        if (app.service != null) {
            app.service.service.credentialsObserver.removeObserver(this);
            app.service.service.connectionObserver.removeObserver(this);
        }
        app.service = null;
        // Without the service its credentials are not known; the next service hands them on anew.
        BbmApplication.credentialsHolder.value.set(new BbidCredentials());
        BbmApplication.chatModel.update(Optional.<AppEnvironment>absent());
        BbmApplication.pimModel.update(Optional.<AppEnvironment>absent());
        BbmApplication.adsConnection.update(Optional.<AppEnvironment>absent());
        app.pendingStateHolder.invalidate();
    }

    /**
     * Copies the service's current values; the account state is read from the service, so it is
     * read again too.
     */
    @Override
    public final void onChanged() {
        BbmBinder binder = app.service;
        if (binder == null) {
            return;
        }
        try {
            BbmApplication.credentialsHolder.value.set(binder.service.credentialsObserver.get());
            BbmApplication.connectionStateHolder.value.set(binder.service.connectionObserver.get());
        } catch (TaskException e) {
            Logger.debug("BbmService state not ready yet");
        }
        app.pendingStateHolder.invalidate();
    }
}
