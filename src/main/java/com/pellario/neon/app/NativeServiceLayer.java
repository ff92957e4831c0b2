/*
 * Runs the core inside the app process. The process-wide platform, its identity service and the
 * media call service are each started at most once, guarded by ServiceLayer's static flags, which
 * the stop hooks clear. The base start then runs the decoder and the core. The account state comes
 * from the fetched auth state and the BBID credentials.
 */
package com.pellario.neon.app;

import android.content.res.AssetManager;

import com.bbm.ap.Platform;
import com.bbm.ap.PlatformIds;
import com.blackberry.ids.IDS;
import com.blackberry.ids.UserAuthState;
import com.google.common.base.Optional;
import com.rim.bbm.BbmCoreService;
import com.rim.bbm.BbmMediaCallService;

import com.pellario.neon.BbmService;
import com.pellario.neon.Logger;
import com.pellario.neon.tasks.TaskException;

import java.io.File;

/**
 * The normal layer: it starts the platform and its identity service, listens to the sign-in
 * service, starts the media call service, and drives the core.
 */
public final class NativeServiceLayer extends ServiceLayer {

    /**
     * Fields of ServiceLayer are set before this initializer runs, so the shared callbacks already
     * exist and the core's replies reach this layer.
     */
    private final BbmCoreService core = new BbmCoreService(callbacks);

    public NativeServiceLayer(final BbmService service, final File filesDir, final AssetManager assets) {
        Logger.info("Native service layer for %s", filesDir);
    }

    @Override
    BbmCoreService getCoreService() {
        return core;
    }

    @Override
    public void start() {
        if (!platformStarted) {
            Logger.info("Starting Platform");
            Platform.start(new PlatformDelegate(this));
            PlatformIds.start(new IdsDelegate(this));
            platformStarted = true;
        }
        // Set on every start, even when the platform was already running, because these fields
        // belong to the instance while the started flag is static.
        platform = Optional.of(Platform.class);
        platformIds = Optional.of(PlatformIds.class);
        IDS.registerNotificationCallback(new AuthChangeCallback(this));
        if (!mediaCallServiceStarted) {
            mediaCallService = Optional.of(BbmMediaCallService.getInstance());
            mediaCallServiceStarted = true;
        }
        // Runs last, so the decoder and the core start only after the platform calls above.
        super.start();
    }

    /**
     * Authorized when a user is signed in and the platform holds complete credentials for it.
     */
    @Override
    public AccountState getAccountState() {
        try {
            // Checks run in order: a user who is not signed in gives NO_USER_ACCOUNT. A signed-in
            // user whose credentials carry a BBID error gives NOT_AUTHORIZED. Error-free but
            // incomplete credentials give PENDING.
            if (authState.get() != UserAuthState.AuthState.SIGNED_IN) {
                return AccountState.NO_USER_ACCOUNT;
            }
            final BbidCredentials credentials = (BbidCredentials) idsState.get();
            if (credentials.bbidError) {
                return AccountState.NOT_AUTHORIZED;
            }
            return credentials.isComplete() ? AccountState.AUTHORIZED : AccountState.PENDING;
        } catch (final TaskException e) {
            return AccountState.UNKNOWN;
        }
    }
}
