/*
 * Starts the core service and waits for sign-in, then fills in ReportProblemActivity. It picks the
 * first feature and the first problem, types a description, turns the e-mail switch on and clicks
 * done. It polls for the chooser, draining the main looper between checks. It then unwraps the
 * SEND_MULTIPLE intent and checks its text and its single attachment. The @After hook stops the
 * service.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reporting a problem by e-mail: the user picks the feature, describes what happened, keeps the e-mail switch on
 * and submits; an e-mail chooser opens with the description and the log archive attached through the file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportProblemActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void anEmailedReportCarriesTheDescriptionAndTheLogs() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        // awaitSignIn returns the service once signed in, so the screen opens against a signed-in
        // core.
        service = CoreService.start().awaitSignIn();
        ReportProblemActivity screen = Robolectric.buildActivity(ReportProblemActivity.class).setup().get();

        // The feature is picked first, then the first entry of the problem list.
        shadowOf((ListView) screen.findViewById(R.id.choose_to_report_title)).performItemClick(0);
        shadowOf((ListView) screen.findViewById(R.id.problem_list)).performItemClick(0);
        ((EditText) screen.findViewById(R.id.general_feedback)).setText("Chats do not open");
        screen.emailProblemSwitch.setChecked(true);
        screen.findViewById(R.id.toolbar_done_button).performClick();

        Intent chooser = null;
        // Up to 500 rounds of idle() followed by a check. The loop stops at the first started
        // activity, so the chooser must be the first thing started.
        for (int i = 0; i < 500 && chooser == null; ++i) {
            idle();
            chooser = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.SEND_MULTIPLE", email.getAction());
        // The description appears in the body under a "What happened?" line, prefixed by a dash.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("What happened?\n-Chats do not open"));
        ArrayList<Uri> attached = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment, the log archive, whose URI must come from the app's file
        // provider authority.
        assertEquals(1, attached.size());
        assertEquals("com.pellario.neon.fileprovider", attached.get(0).getAuthority());
    }

    /**
     * Drains the main looper, then sleeps 10 ms so other threads can post more work.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
