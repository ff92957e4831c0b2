package com.pellario.neon;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.pellario.neon.ui.activities.HeldListsCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's own service, whose layer runs the stand-in core, bound to the app the way the system binds it once
 * the app's onCreate asks. {@link #stop()} it in the test's @After.
 */
public final class CoreService {
    private final ServiceController<BbmService> service = Robolectric.buildService(BbmService.class).create();

    public static CoreService start() {
        CoreService started = new CoreService();
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app, BbmService.class), started.service.get().onBind(new Intent()));
        return started;
    }

    public BbmService get() {
        return service.get();
    }

    /** The models' connections are process-wide: the next test starts without this service and this test's models. */
    public void stop() {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName(app, BbmService.class));
        service.destroy();
        HeldListsCore.disconnect();
    }
}
