package com.pellario.neon.ui.voice.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.CallType;
import com.pellario.neon.util.ChatLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A voice call from the chat's menu, once the microphone is granted, opens the call screen, which mutes the call,
 * hangs it up and closes; a voice call from the Contacts app's row opens the chat and the call screen.
 */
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
        assertNotNull(shadowOf(chat).getOptionsMenu().findItem(R.id.conversation_menu_voice_call));
        shadowOf(chat).clickMenuItem(R.id.conversation_menu_voice_call);
        Contact contact = chat.contactState.get().get();
        assertFalse(calls.isCalling(contact));
        assertEquals(20, shadowOf(chat).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.onRequestPermissionsResult(20, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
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

    @Test
    public void aVoiceCallFromTheContactsRowOpensTheChatAndTheCallScreen() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("user/", "[{uri:'bbmpim://user/6',displayName:'Ann',bbmContact:true}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c6',participants:['bbmpim://user/6']}]");
        core.connect();
        // The user is known to the app, as the contacts provider's rows are of the app's users.
        BbmApplication.getAdsModel().getUser("bbmpim://user/6");
        core.flush();
        Application app = RuntimeEnvironment.getApplication();
        // As OpenInBbmActivity hands on the voice row of the contact whose user the contacts provider gives.
        ChatLauncher.openConversation(app, "bbmpim://user/6", null, null, null, null, null, null, 0, CallType.VOICE);
        core.flush();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("bbmpim://user/6", intent.getStringExtra("user_uri"));
        assertEquals(ConversationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CallManager.getInstance(app).isConnectingTo("bbmpim://user/6"));
    }
}
