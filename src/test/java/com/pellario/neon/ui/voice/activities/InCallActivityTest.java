package com.pellario.neon.ui.voice.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.notification.NotificationIntents;
import com.pellario.neon.util.TriState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The call screen of a voice call mutes the call and hangs it up, and closes when the call ends. */
@RunWith(RobolectricTestRunner.class)
public class InCallActivityTest {
    private ActivityController<InCallActivity> controller;

    /**
     * The call manager and the connections to the core are process-wide: the screen leaves the call's listeners,
     * the next test starts with no call, and this test's models leave the connections.
     */
    @After
    public void release() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CallManager.getInstance(RuntimeEnvironment.getApplication()).hangUp();
        HeldListsCore.disconnect();
    }

    @Test
    public void theCallScreenMutesAndHangsUpTheCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallManager calls = CallManager.getInstance(app);
        Contact contact = new Contact();
        contact.uri = "bbmpim://user/6";
        contact.bbmContact = TriState.YES;
        assertTrue(calls.startCall(contact, false));
        NotificationIntents.inCallIntent(app, contact.uri).send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(InCallActivity.class, intent).setup();
        InCallActivity screen = controller.get();
        calls.onConnected(true);
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.call_screen_mute).performClick();
        assertTrue(calls.isMuted());
        screen.findViewById(R.id.end_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isCallIdle());
        assertFalse(calls.isInCall(contact));
        assertTrue(screen.isFinishing());
    }
}
