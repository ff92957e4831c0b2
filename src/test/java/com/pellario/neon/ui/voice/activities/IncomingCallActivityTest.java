package com.pellario.neon.ui.voice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.R;
import com.pellario.neon.call.CallSession;
import com.pellario.neon.calls.CallManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A call that comes in opens its ringing screen, where it is answered and handed over to the in-call screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {
    private ActivityController<IncomingCallActivity> controller;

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
    public void answeringTheRingingCallConnectsItAndOpensTheCallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        CallManager calls = CallManager.getInstance(app);
        assertTrue(calls.receiveCall("bbmpim://user/5", false));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IncomingCallActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup();
        IncomingCallActivity screen = controller.get();
        assertEquals(screen.getString(R.string.incoming_call_type_voice), screen.callTypeView.getText().toString());

        screen.findViewById(R.id.acceptCallButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CallSession.CONNECTED, calls.getCallState());
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bbmpim://user/5", next.getStringExtra("user_uri"));
    }
}
