/*
 * Starts the real service and opens a group chat through GroupUtils.openGroupConversation, the way
 * the app opens one. It then sends a text with a quoted message set. A listener on the PIM model
 * keeps the first element of each groupChat listAdd event, so the test sees what the core added.
 * The test then waits for the chat's own list to show the message and opens the history setting
 * from the menu. stopService stops the service after the test.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.util.GroupUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A group chat opened the way the app opens one: a text typed and sent, with the message it quotes, reaches the
 * core as a group message and is listed; its menu opens the chat's history setting. */
@RunWith(RobolectricTestRunner.class)
public class GroupConversationActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void aSentTextReachesTheGroupChat() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        // The listener fills this list, and the first wait loop below polls it.
        final List<JSONObject> added = new ArrayList<>();
        BbmApplication.getPimModel().addListener(new EventListener() {
            @Override
            public void onEvent(EventMessage message) {
                // Other events and list types are ignored, and only the first element of each
                // groupChat addition is kept.
                if ("listAdd".equals(message.type) && "groupChat".equals(message.data.optString("type"))) {
                    added.add(message.data.optJSONArray("elements").optJSONObject(0));
                }
            }
        });
        // A bare Activity gives openGroupConversation a context, and Robolectric records the
        // intent it starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupUtils.openGroupConversation(caller, "bbgpim://group/1", "bbgpim://groupConversation/1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), intent.getComponent().getClassName());
        GroupConversationActivity activity = Robolectric.buildActivity(GroupConversationActivity.class, intent)
                .setup().get();

        activity.messageInput.setText("Meet at six");
        // quotedMessage is set directly on the screen. Its text is expected back under contextData
        // in the added message.
        activity.quotedMessage = new JSONObject().put("source", "Ann").put("text", "When?").put("timestamp", "1000");
        activity.inputPanel.sendButton.performClick();
        // The input is cleared as soon as the send is pressed, before the core answers.
        assertEquals("", activity.messageInput.getText().toString());
        // Waits up to 500 rounds for the listener to see the addition, running main-looper tasks
        // and sleeping 10 ms between checks.
        for (int i = 0; i < 500 && added.isEmpty(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, added.size());
        assertEquals("bbgpim://groupConversation/1", added.get(0).getString("conv"));
        assertEquals("Meet at six", added.get(0).getString("text"));
        assertEquals("When?", added.get(0).getJSONObject("contextData").getString("text"));
        // The core's answer comes back to the chat's list.
        for (int i = 0; i < 500 && activity.messageList.getAdapter().getItemCount() == 0; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one item is expected: the message just sent.
        assertEquals(1, activity.messageList.getAdapter().getItemCount());

        // The chat's menu opens its history setting on this chat.
        shadowOf(activity).clickMenuItem(R.id.group_conversation_menu_chat_history);
        // The history screen is built from the intent the menu started, and it reads both the
        // conversation URI and the group URI from that intent.
        GroupChatHistorySettingsActivity history = Robolectric.buildActivity(GroupChatHistorySettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("bbgpim://groupConversation/1", history.conversationUri);
        assertEquals("bbgpim://group/1", history.groupUri);
        assertEquals(8, history.historyAdapter.getCount());
    }
}
