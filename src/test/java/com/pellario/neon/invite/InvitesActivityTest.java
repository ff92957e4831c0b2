/*
 * Drives a HeldListsCore through one received contact invitation. The held pendingContact list
 * fills InvitesActivity's list, a listAdd event leads to a notification, and each action's
 * PendingIntent is replayed into ReceivedPendingInviteActivity to check which request reaches the
 * core. A flush follows each step that sends or receives, and the static connection is dropped
 * after the test.
 */
package com.pellario.neon.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.pellario.neon.R;
import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.ui.activities.ReceivedPendingInviteActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invite list shows a received invite; the notification's accept and ignore actions answer it to the core. */
@RunWith(RobolectricTestRunner.class)
public class InvitesActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aReceivedInviteIsListedThenAcceptedOrIgnored() throws Exception {
        // The pending entry is incoming with status Pending, and its userUri matches the one held
        // user.
        HeldListsCore core = new HeldListsCore()
                .hold("pendingContact/", "[{id:'p1',userUri:'bbmpim://user/9',incoming:true,status:'Pending',message:'Hi'}]")
                .hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann'}]");
        core.connect();
        InvitesActivity invites = Robolectric.buildActivity(InvitesActivity.class).setup().get();
        // The screen's list requests are answered only on flush, so the count is read afterwards.
        core.flush();
        ListView list = (ListView) invites.findViewById(R.id.invites_list);
        assertTrue(list.getAdapter().getCount() > 0);

        core.tell("listAdd", new JSONObject("{type:'pendingContact',elements:[{id:'p1',userUri:'bbmpim://user/9',incoming:true,status:'Pending'}]}"));
        // The notification is read only after this listAdd has been flushed.
        core.flush();
        NotificationManager system = (NotificationManager) invites.getSystemService(Context.NOTIFICATION_SERVICE);
        // Action 0 is taken as accept and action 1 as ignore, which the asserted action string and
        // the request each one sends confirm.
        Notification.Action[] actions = shadowOf(system).getAllNotifications().get(0).actions;
        Intent[] acceptIntents = shadowOf(actions[0].actionIntent).getSavedIntents();
        // Takes the last intent saved for the PendingIntent and uses it as the launch intent of
        // the screen.
        Intent accept = acceptIntents[acceptIntents.length - 1];
        assertEquals("intent_accept_action", accept.getAction());
        ReceivedPendingInviteActivity screen = Robolectric.buildActivity(ReceivedPendingInviteActivity.class, accept).setup().get();
        core.flush();
        // Accepting sends contactInvitationAccept with the pending id, and the screen then
        // finishes itself.
        assertEquals("p1", core.sent("contactInvitationAccept").get(0).getString("id"));
        assertTrue(screen.isFinishing());

        Intent[] ignoreIntents = shadowOf(actions[1].actionIntent).getSavedIntents();
        Intent ignore = ignoreIntents[ignoreIntents.length - 1];
        // Ignoring sends contactInvitationDelete for the same id.
        Robolectric.buildActivity(ReceivedPendingInviteActivity.class, ignore).setup();
        core.flush();
        assertEquals("p1", core.sent("contactInvitationDelete").get(0).getString("id"));
    }
}
