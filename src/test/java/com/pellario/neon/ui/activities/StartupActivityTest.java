package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.time.Duration;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.BbmService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher, with the stand-in core behind the bound service, leads through each setup screen the app asks for
 * (answered as a user would) to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private ServiceController<BbmService> service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName(app, BbmService.class));
        service.destroy();
    }

    @Test
    public void theLauncherGoesThroughSetupToTheMainScreen() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(BbmService.class).create();
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app, BbmService.class), service.get().onBind(new Intent()));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartupActivity.class);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        for (int screens = 0; screens < 10; ++screens) {
            Intent next = nextScreen(startup);
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                assertTrue(next.getBooleanExtra("fromStartup", false));
                assertTrue(startup.isFinishing());
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            Activity screen = controller.get();
            // The user presses each dialog's positive button and grants what the screen asks for.
            ShadowActivity.PermissionsRequest answered = null;
            for (int i = 0; i < 300 && !screen.isFinishing(); ++i) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
                ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
                if (request != null && request != answered) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[] {PackageManager.PERMISSION_GRANTED});
                    answered = request;
                }
                idle();
            }
            assertTrue(next.getComponent().getClassName(), screen.isFinishing());
            shadowOf(startup).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            // A closed screen stops its animations and tasks, as the system's destroy would.
            controller.pause().stop().destroy();
        }
        throw new AssertionError("no main screen after ten setup screens");
    }

    /** The next screen of the app that the launcher has started, waiting for the core's answers. */
    private static Intent nextScreen(StartupActivity startup) throws InterruptedException {
        for (int i = 0; i < 500; ++i) {
            Intent next = shadowOf(startup).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(startup.getPackageName())) {
                return next;
            }
            if (next == null) {
                idle();
            }
        }
        throw new AssertionError("the launcher started no screen");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }
}
