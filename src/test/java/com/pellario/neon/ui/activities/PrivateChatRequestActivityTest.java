/*
 * Runs the real core service and plays the core's side by sending EventMessages straight into the
 * ads model's protocol. It first sends the paid entitlement, then a conversation whose private
 * chat is Requested. It waits for the app to start the request screen, builds that screen from the
 * intent and clicks accept. It then reports the same conversation as Established and waits for the
 * private conversation screen. nextStarted reads the application's shadow, because neither start
 * comes from an activity the test built.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.app.EventMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contact's private chat request opens the request screen; once accepted and established, the private chat opens and shows. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatRequestActivityTest {
    private CoreService service;

    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void anIncomingRequestAcceptedOpensThePrivateChat() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        // Waiting on get() makes the conversation query finish before any event is injected.
        BbmApplication.getAdsModel().queryConversations().get();
        // Private chat is paid for: this test tells the core that the user has paid.
        BbmApplication.getAdsModel().protocol.send(new EventMessage("requestListChange", new JSONObject().put("type", "global")
                .put("elements", new JSONArray().put(new JSONObject().put("name", "privateChatEntitlement")
                        .put("value", new JSONObject().put("state", "Entitled"))))));
        // The core reports a private chat that a contact asks for.
        conversation("requestListAdd", "Requested");
        Intent intent = nextStarted(app);
        assertEquals(PrivateChatRequestActivity.class.getName(), intent.getComponent().getClassName());
        // The default of false means a missing extra fails the check, not just a wrong one.
        assertTrue(intent.getBooleanExtra("extra_is_incoming", false));
        PrivateChatRequestActivity activity = Robolectric.buildActivity(PrivateChatRequestActivity.class, intent).setup().get();
        View accept = activity.findViewById(R.id.acceptCallButton);
        // An incoming request must offer the accept button.
        assertEquals(View.VISIBLE, accept.getVisibility());

        accept.performClick();
        // The same URI is updated through a change message rather than added again, moving its
        // state from Requested to Established.
        conversation("requestListChange", "Established");
        intent = nextStarted(app);
        assertEquals(PrivateConversationActivity.class.getName(), intent.getComponent().getClassName());
        // The conversation screen must open on the URI both events carried.
        assertEquals("bbmpim://conversation/p1", intent.getStringExtra("conversation_uri"));
        PrivateConversationActivity chat = Robolectric.buildActivity(PrivateConversationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.list_messages).getVisibility());
    }

    /**
     * Builds one element that always has the same URI and a single participant, who is also the
     * creator. Only the request type and the private chat state vary between calls.
     */
    private static void conversation(String request, String state) throws Exception {
        BbmApplication.getAdsModel().protocol.send(new EventMessage(request, new JSONObject().put("type", "conversation")
                .put("elements", new JSONArray().put(new JSONObject().put("conversationUri", "bbmpim://conversation/p1")
                        .put("participantIds", new JSONArray().put("bbmpim://user/7")).put("participants", new JSONArray().put("bbmpim://user/7"))
                        .put("creatorId", "bbmpim://user/7").put("privateChat", new JSONObject().put("state", state))))));
    }

    private static Intent nextStarted(BbmApplication app) throws InterruptedException {
        Intent intent = null;
        // Up to 500 rounds, each draining the main looper, sleeping 10 ms, then checking for a
        // started activity. The loop stops as soon as one appears.
        for (int i = 0; i < 500 && intent == null; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            intent = shadowOf(app).getNextStartedActivity();
        }
        // A timeout leaves intent null and fails here.
        assertNotNull(intent);
        return intent;
    }
}
