/*
 * Runs the invite flow against a HeldListsCore that serves canned lists. inviteRefresh asks the
 * core to create an email invite, the test answers with inviteCreated, and the started chooser is
 * checked; the SMS path is then checked on the same activity. Each core.flush() delivers the
 * pending traffic, so the asserts after it see its effects. The core's connection is made through
 * static calls, so it is dropped after every test.
 */
package com.pellario.neon.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pellario.neon.ui.activities.HeldListsCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite menu's email and SMS items: the mail and SMS apps are handed an invite that carries my invite link or PIN. */
@RunWith(RobolectricTestRunner.class)
public class EmailSmsInviteTest {

    @After
    public void disconnect() {
        // Dropping the connection keeps a connected core from carrying over into later tests in
        // the same process.
        HeldListsCore.disconnect();
    }

    @Test
    public void emailCarriesTheCoresInviteLinkAndSmsMyPin() throws Exception {
        // The held global list supplies the local URI and PIN, and the user list names that same
        // URI.
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'localUri',value:'bbmpim://user/me'},{name:'localPin',value:'2A3B4C5D'}]")
                .hold("user/", "[{uri:'bbmpim://user/me',displayName:'Dana'}]");
        core.connect();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Starts the email invite; the request reaches the core only on the flush that follows.
        InviteManager.inviteRefresh(activity);
        core.flush();
        assertEquals("Email", core.sent("inviteCreate").get(0).getString("type"));
        // Answers the create request with an invite code and an id, which lets the manager go on
        // to open the mail app.
        core.tell("inviteCreated", new JSONObject().put("invite", "K7Q2").put("id", "i1"));
        core.flush();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        // The link in the text joins the PIN from the global list with the invite code from the
        // reply.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("www.pin.bbm.com/2A3B4C5D?invite=K7Q2"));
        // After the mail app is started, the manager reports the invite id back to the core as
        // sent.
        assertEquals("i1", core.sent("inviteSent").get(0).getString("id"));

        // The SMS path needs no inviteCreated reply; its body carries the PIN from the global
        // list.
        InviteManager.getInstance(activity.getApplicationContext()).sendSmsInvites(activity, null);
        core.flush();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("2A3B4C5D"));
    }
}
