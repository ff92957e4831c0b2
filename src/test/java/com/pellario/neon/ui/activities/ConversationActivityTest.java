/*
 * Runs ConversationActivity against a CoreService started for real rather than against held lists,
 * so every check that depends on the core waits by polling: idle() drains the main looper and
 * sleeps, for at most 500 rounds. The first test follows the intent that ChatLauncher starts, then
 * sends a text, dismisses the lower panel with a touch, emails the chat and reads the ads model's
 * entitlement. The second test submits a group-chat request through the ads model and checks the
 * header session that the chat builds. Each test stores its service in the field, and the @After
 * method stops it.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.chatformat.JsonRequestBuilder;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.ui.ActionBarHeader;
import com.pellario.neon.ui.messages.MessageItem;
import com.pellario.neon.util.ChatLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Chats with the stand-in core, opened the way the app opens them: a 1:1 chat with the user picked, where a text
 * typed and sent shows in the list, a tap on the list puts the open panel away, the transcript is emailed and
 * timed messages are not paid for; a multi-person chat started for two users, whose group header opens the
 * chat's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Set by each test as its first core step, so that stopService can stop whichever service that
     * test started.
     */
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void aSentTextReachesTheCoreShowsInTheListAndIsEmailed() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        // No awaitSignIn here, unlike the group-chat test; the polling loop below absorbs the wait
        // instead.
        service = CoreService.start();
        // openChat resolves the chat asynchronously, so the loop idles up to 500 times (about 5 s
        // of sleeps alone) until some activity has been started.
        ChatLauncher.openChat(app, "bbmpim://user/7");
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; ++i) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the launcher produced, so the activity gets exactly the extras the
        // app would pass.
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();

        activity.messageInput.setText("See you at noon");
        activity.inputPanel.sendButton.performClick();
        // The input is cleared as soon as send is clicked, before the core answers; the list fills
        // only later, which is why the loop below waits for it.
        assertEquals("", activity.messageInput.getText().toString());
        for (int i = 0; i < 500 && activity.messageAdapter.getItemCount() == 0; ++i) {
            idle();
        }
        // Exactly one item: the text just sent, with no earlier history for this user.
        assertEquals(1, activity.messageAdapter.getItemCount());
        assertEquals("See you at noon", ((MessageItem) activity.messageAdapter.getItem(0)).message.text);

        // attach_more opens the lower panel, which the tap on the list below must put away.
        activity.inputPanel.findViewById(R.id.attach_more).performClick();
        assertTrue(activity.inputPanel.isLowerPanelShown());
        int[] at = new int[2];
        activity.messageList.getLocationOnScreen(at);
        // Centre of the list in screen coordinates, e.g. a list at (0, 100) that is 480 by 600
        // gives (240, 400).
        float x = at[0] + activity.messageList.getWidth() / 2f;
        float y = at[1] + activity.messageList.getHeight() / 2f;
        // A down/up pair goes through the root at that point, so the touch passes through the same
        // dispatch a finger's tap would.
        View root = activity.findViewById(R.id.conversation_root);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(activity.inputPanel.isLowerPanelShown());
        assertEquals(Arrays.asList("bbmpim://user/7"), activity.conversationState.get().participants);

        // The started intent is a chooser, and the mail intent itself is its EXTRA_INTENT; the
        // loop waits until the transcript has been built and sent off.
        shadowOf(activity).clickMenuItem(R.id.conversation_menu_email_chat);
        Intent email = null;
        for (int i = 0; i < 500 && email == null; ++i) {
            idle();
            email = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("See you at noon"));

        // Nothing here paid for timed messages: the core answers the feature not entitled.
        for (int i = 0; i < 500 && BbmApplication.getAdsModel().locationFeature.get().entitled; ++i) {
            idle();
        }
        assertFalse(BbmApplication.getAdsModel().locationFeature.get().entitled);
    }

    @Test
    public void aStartedGroupChatGetsTheGroupHeaderWhichOpensItsProfile() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        // This test waits for sign-in before submitting its request.
        service = CoreService.start().awaitSignIn();
        // As the start-a-group-chat screen sends it for the two users picked.
        BbmApplication.getAdsModel().submit(RequestFactory.jsonListRequest("bbmpim://conversation/g1",
                JsonRequestBuilder.buildContactPayloads(null, Arrays.asList("bbmpim://user/7", "bbmpim://user/8"))));
        // Opened directly with the conversation_uri extra, unlike the first test, which goes
        // through ChatLauncher.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/g1")).setup().get();
        // The header session is empty until the core has made the chat, so the loop polls until
        // one is present.
        for (int i = 0; i < 500 && !chat.optionalSessionHolder.get().isPresent(); ++i) {
            idle();
        }
        ActionBarHeader header = chat.optionalSessionHolder.get().get();
        assertTrue(header instanceof MpcProfileCallback);
        // A refresh must keep the same header instance (assertSame) rather than build a new one.
        chat.refresh();
        idle();
        assertSame(header, chat.optionalSessionHolder.get().get());
        // The counter shows 2, one for each user in the request.
        assertEquals("2", ((TextView) header.findView(R.id.mpc_header_counter)).getText().toString());

        // Tapping the group header starts the profile screen with the chat's URI in the MPCUri
        // extra.
        header.findView(R.id.conversation_mpc_header).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ViewMpcProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bbmpim://conversation/g1", profile.getStringExtra("MPCUri"));
    }

    /**
     * Shared wait step: it runs the main looper's queued work, then sleeps 10 ms so the core's
     * answers on other threads can arrive before the caller checks again.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
