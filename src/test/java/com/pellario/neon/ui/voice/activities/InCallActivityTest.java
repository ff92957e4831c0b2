package com.pellario.neon.ui.voice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A voice call from the chat's menu opens the call screen, which mutes the call, hangs it up and closes. */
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
    public void aCallFromTheChatOpensTheCallScreenWhichMutesAndHangsUp() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("user/", "[{uri:'bbmpim://user/6',displayName:'Ann',bbmContact:true}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c6',participants:['bbmpim://user/6']}]");
        core.connect();
        Application app = RuntimeEnvironment.getApplication();
        CallManager calls = CallManager.getInstance(app);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/c6")).setup().get();
        core.flush();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertNotNull(shadowOf(chat).getOptionsMenu().findItem(R.id.conversation_menu_voice_call));
        shadowOf(chat).clickMenuItem(R.id.conversation_menu_voice_call);
        Contact contact = chat.contactState.get().get();
        assertTrue(calls.isCalling(contact));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("bbmpim://user/6", intent.getStringExtra("user_uri"));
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
