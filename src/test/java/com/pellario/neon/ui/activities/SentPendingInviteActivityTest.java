/*
 * Holds one outgoing pending contact and its user in a HeldListsCore. It opens
 * SentPendingInviteActivity with a pending_contact_id extra and, after flush, checks the invitee's
 * name and the invite message. Clicking the cancel menu item must send contactInvitationDelete
 * with the same id and close the screen.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pellario.neon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sent invite, opened from the invite list, shows its invitee; cancelling it deletes it at the core. */
@RunWith(RobolectricTestRunner.class)
public class SentPendingInviteActivityTest {

    @After
    public void disconnect() {
        // Runs after each test so the next one does not find this core connected.
        HeldListsCore.disconnect();
    }

    @Test
    public void aSentInviteShowsItsInviteeAndIsCancelled() throws Exception {
        // incoming false marks the invite as sent. Its userUri points at the held user whose
        // displayName the screen must show.
        HeldListsCore core = new HeldListsCore()
                .hold("pendingContact/", "[{id:'p2',userUri:'bbmpim://user/4',incoming:false,status:'Pending',message:'Add me'}]")
                .hold("user/", "[{uri:'bbmpim://user/4',displayName:'Bea'}]");
        core.connect();
        // As the invite list's outgoing row builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SentPendingInviteActivity.class)
                .putExtra("pending_contact_id", "p2");
        SentPendingInviteActivity screen = Robolectric.buildActivity(SentPendingInviteActivity.class, intent).setup().get();
        // Flushed so the held invite and user reach the screen before its views are read.
        core.flush();
        assertEquals("Bea", screen.nameView.getText().toString());
        assertEquals("Add me", ((TextView) screen.findViewById(R.id.sent_pending_message)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.contextual_cancel_invite);
        core.flush();
        // The first delete message the core received must name p2, the id from the intent.
        assertEquals("p2", core.sent("contactInvitationDelete").get(0).getString("id"));
        assertTrue(screen.isFinishing());
    }
}
