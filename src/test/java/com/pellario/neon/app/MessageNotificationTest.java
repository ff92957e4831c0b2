/*
 * Starts the app's BbmService through CoreService and feeds conversation list events straight into
 * its service layer, in the form the core sends them. Each step then polls the shadow
 * NotificationManager, finding the chat's notification by its title Ann, until the expected
 * notification appears, changes or goes.
 */
package com.pellario.neon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.BbmService;
import com.pellario.neon.CoreService;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.rim.bbm.BbmCoreService;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat the core reports with an unread message shows as a notification with its title and last message, which
 * opens the conversation; a change with no new message leaves it as it is, a new message updates it; once read, or
 * once the core removes the chat, the notification goes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {
    /**
     * Started inside the test and stopped after it.
     */
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void anUnreadMessageIsNotifiedUntilRead() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        NotificationManager system = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // unreadCount 1 with a lastMessage is what the app turns into a notification; the title is
        // what chatNotificationId matches on.
        JSONObject chat = new JSONObject().put("conversationUri", "bbmpim://conversation/9").put("title", "Ann")
                .put("unreadCount", 1).put("lastMessage", new JSONObject().put("message", "Are you in?"));
        fromCore("listAdd", chat);
        // Each poll runs the main looper and sleeps 10 ms, giving the app up to about five
        // seconds.
        for (int i = 0; i < 500 && chatNotification(system) == null; ++i) {
            idle();
        }
        Notification shown = chatNotification(system);
        assertNotNull(shown);
        assertEquals("Are you in?", shown.extras.getString(Notification.EXTRA_TEXT));
        // The shadow PendingIntent exposes the Intent it wraps, so its target activity and
        // conversation_uri extra can be checked.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ConversationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("bbmpim://conversation/9", opens.getStringExtra("conversation_uri"));

        // The id is kept to show that the next change leaves the same notification in place.
        int id = chatNotificationId(system);
        // A copy of chat with only flagged added carries no new message; a fixed number of rounds
        // is waited, since nothing is expected to change.
        fromCore("listChange", new JSONObject(chat.toString()).put("flagged", true));
        for (int i = 0; i < 50; ++i) {
            idle();
        }
        assertEquals(id, chatNotificationId(system));
        // A new lastMessageId with new text should replace the message shown.
        fromCore("listChange", new JSONObject(chat.toString()).put("lastMessageId", 2)
                .put("lastMessage", new JSONObject().put("message", "Still in?")));
        for (int i = 0; i < 500 && !"Still in?".equals(chatNotification(system).extras.getString(Notification.EXTRA_TEXT)); ++i) {
            idle();
        }
        assertEquals("Still in?", chatNotification(system).extras.getString(Notification.EXTRA_TEXT));

        // This change carries only the uri and an unreadCount of 0, and the notification should
        // go.
        fromCore("listChange", new JSONObject().put("conversationUri", "bbmpim://conversation/9").put("unreadCount", 0));
        for (int i = 0; i < 500 && chatNotification(system) != null; ++i) {
            idle();
        }
        assertNull(chatNotification(system));

        // The chat is added again so the next step can show that a listRemove alone also clears
        // it.
        fromCore("listAdd", chat);
        for (int i = 0; i < 500 && chatNotification(system) == null; ++i) {
            idle();
        }
        fromCore("listRemove", new JSONObject().put("conversationUri", "bbmpim://conversation/9"));
        for (int i = 0; i < 500 && chatNotification(system) != null; ++i) {
            idle();
        }
        assertNull(chatNotification(system));
    }

    private static Notification chatNotification(NotificationManager system) {
        return shadowOf(system).getNotification(chatNotificationId(system));
    }

    /**
     * Returns the id of the first active notification titled Ann, or -1 when none is shown.
     */
    private static int chatNotificationId(NotificationManager system) {
        for (StatusBarNotification entry : shadowOf(system).getActiveNotifications()) {
            if ("Ann".equals(entry.getNotification().extras.getString(Notification.EXTRA_TITLE))) {
                return entry.getId();
            }
        }
        return -1;
    }

    /** Plays the core's part: one list event, as the core sends it, into the running service layer. */
    private void fromCore(String event, JSONObject element) throws Exception {
        // Wraps the element as the core would, e.g.
        // {"listAdd":{"type":"conversation","elements":[chat]}}.
        JSONObject data = new JSONObject().put("type", "conversation").put("elements", new JSONArray().put(element));
        // The text goes in as UTF-8 bytes under MessageType.BBMDS through the layer's callbacks,
        // so the layer decodes it as it does any inbound message.
        BbmService.serviceLayerOf(service.get()).callbacks.msgFromService(BbmCoreService.MessageType.BBMDS,
                new JSONObject().put(event, data).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void idle() throws InterruptedException {
        // Runs whatever has been posted to the main thread, then sleeps so work on other threads
        // can proceed.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
