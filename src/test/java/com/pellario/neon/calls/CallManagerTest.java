/*
 * Drives the CallManager singleton directly, with no service, through one outgoing call: a refused
 * start, a start, connecting, audio routing and hang-up, while a listener records every callback
 * by name.
 */
package com.pellario.neon.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pellario.neon.call.CallEventListener;
import com.pellario.neon.call.CallSession;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.TriState;
import com.rim.bbm.AudioRoute;
import com.rim.bbm.AudioRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The one call: who may be called, its states as the screens read them, and its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallManagerTest {

    @Test
    public void callRunsFromCallingToConnectedAndEndsOnce() {
        final CallManager calls = CallManager.getInstance(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<>();
        calls.addListener(new CallEventListener() {
            @Override public void onCallStateChanged(boolean hasResult, int reason) { heard.add("changed"); }
            @Override public void onCallIdle() { heard.add("idle"); }
            @Override public void onCallStarted() { heard.add("started"); }
            @Override public void onCallEnding() { heard.add("ending"); }
            @Override public void onCallUpdated() { heard.add("updated"); }
        });
        Contact stranger = new Contact();
        stranger.uri = "bbm:1";
        // A contact whose bbmContact is not YES cannot be called.
        assertFalse(calls.startCall(stranger, false));
        Contact contact = new Contact();
        contact.uri = "bbm:2";
        contact.bbmContact = TriState.YES;
        assertTrue(calls.startCall(contact, false));
        assertEquals(CallSession.CALLING, calls.getCallState());
        assertTrue(calls.isConnectingTo("bbm:2"));
        assertTrue(calls.isOutgoing(contact));
        // A second start while a call is running is refused.
        assertFalse(calls.startCall(contact, false));

        // After onConnected(true) the call counts as in progress with this contact and reads as
        // secure.
        calls.onConnected(true);
        assertTrue(calls.isInCall(contact));
        assertTrue(calls.hasActiveCall("bbm:2"));
        assertFalse(calls.hasActiveCall("bbm:1"));
        assertTrue(calls.isCallSecure());

        // The route set on the AudioRouter singleton is what the call manager reports.
        AudioRouter.getInstance(RuntimeEnvironment.getApplication()).setActiveRoute(AudioRoute.SPEAKER);
        assertEquals(AudioRoute.SPEAKER, calls.getActiveAudioRoute());

        calls.hangUp();
        // Hanging up twice must still end the call only once.
        calls.hangUp();
        assertTrue(calls.isCallIdle());
        assertFalse(calls.isInCall(contact));
        assertEquals(0, calls.getDuration());
        // The full list shows the callbacks in order and that the second hangUp added none.
        assertEquals("[updated, started, ending, changed, idle]", heard.toString());
    }
}
