/*
 * Runs the app from its launcher activity with a CoreService started and walks each screen the
 * launcher starts until the main screen appears. Along the way it answers dialogs and permission
 * requests and prints each screen's visible views. nextScreen polls the launcher for its next
 * start within the app, and the loop drives that screen until it finishes. The screen's result
 * then goes back to the launcher, which may start the next one. When the screen property is set,
 * only that screen is built and printed.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher, with the stand-in core behind the bound service, leads through each setup screen the app asks for
 * (answered as a user would) to the main screen, printing what each screen shows. This is the README's start:
 * {@code -Dscreen=Name} (a class of ui.activities, or a full class name) starts that screen instead, with
 * {@code -Dextras=key=text;key:int=1;key:long=1;key:boolean=true} as its intent's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void theLauncherGoesThroughSetupToTheMainScreen() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        String named = System.getProperty("screen");
        if (named != null) {
            // A name without a dot is taken as a class of ui.activities: MainActivity becomes
            // com.pellario.neon.ui.activities.MainActivity.
            Intent intent = new Intent().setClassName(app, named.contains(".") ? named : "com.pellario.neon.ui.activities." + named);
            for (String extra : System.getProperty("extras", "").split(";")) {
                // Limit 2 keeps any '=' in the value. count:int=3 gives key count, type int and
                // value 3, while a=b=c stores the text b=c under a. An empty extras property
                // yields one empty entry, which is skipped below because it has no '='.
                String[] pair = extra.split("=", 2);
                String[] key = pair[0].split(":");
                String type = key.length > 1 ? key[1] : "";
                if (pair.length < 2) {
                    continue;
                }
                if (type.equals("int")) {
                    intent.putExtra(key[0], Integer.parseInt(pair[1]));
                } else if (type.equals("long")) {
                    intent.putExtra(key[0], Long.parseLong(pair[1]));
                } else if (type.equals("boolean")) {
                    intent.putExtra(key[0], Boolean.parseBoolean(pair[1]));
                } else {
                    // A missing or unknown type stores the value as a string.
                    intent.putExtra(key[0], pair[1]);
                }
            }
            Activity shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Twenty idles give the screen about two seconds of main-looper time to settle before
            // it is printed.
            for (int i = 0; i < 20; ++i) {
                idle();
            }
            print(shown);
            return;
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartupActivity.class);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        // At most ten screens are walked. If the main screen is not reached by then, the error
        // below is thrown.
        for (int screens = 0; screens < 10; ++screens) {
            Intent next = nextScreen(startup);
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                System.out.println("== next: " + next);
                assertTrue(next.getBooleanExtra("fromStartup", false));
                assertTrue(startup.isFinishing());
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            Activity screen = controller.get();
            idle();
            print(screen);
            // The user presses each dialog's positive button and grants what the screen asks for.
            ShadowActivity.PermissionsRequest answered = null;
            // Runs up to 300 rounds while the screen stays open. A showing alert gets its positive
            // button pressed, and each new permission request is granted once. answered holds the
            // last request handled and is compared by identity, so the same request is not
            // answered twice.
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
            // The failure message names the screen that never finished.
            assertTrue(next.getComponent().getClassName(), screen.isFinishing());
            // The finished screen's result code and data go back to the launcher as the answer to
            // the intent that started it, which is how the launcher moves on to its next screen.
            shadowOf(startup).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            // A closed screen stops its animations and tasks, as the system's destroy would.
            controller.pause().stop().destroy();
        }
        throw new AssertionError("no main screen after ten setup screens");
    }

    /** The next screen of the app that the launcher has started, waiting for the core's answers. */
    private static Intent nextScreen(StartupActivity startup) throws InterruptedException {
        // Polls up to 500 times. An intent outside the app's package is dropped and polled past
        // without idling; the looper is idled only when nothing was started.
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

    /** Prints the screen's window as a user sees it: each shown view, with its text if it has one. */
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Leaf views are always printed, and a ViewGroup only when it is a TextView with text.
        // Each level of children is indented by one more space.
        if (text != null && text.length() > 0 || !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + (text == null ? "" : ": " + text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }

    private static void idle() throws InterruptedException {
        // Runs the main-looper tasks due within the next 100 ms of looper time, then sleeps 10 ms
        // of real time so work on other threads can post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }
}
