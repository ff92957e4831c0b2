package com.pellario.neon;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.tasks.TaskException;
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

    /** Lets the main thread run until the core has signed the app in. */
    public CoreService awaitSignIn() throws InterruptedException {
        for (int i = 0; i < 500 && !signedIn(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return this;
    }

    private static boolean signedIn() {
        try {
            return BbmApplication.getContactsCache().ready;
        } catch (TaskException e) {
            return false;
        }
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
