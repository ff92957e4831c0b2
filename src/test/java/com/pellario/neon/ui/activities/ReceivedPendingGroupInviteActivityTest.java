/*
 * Hands a HeldListsCore straight to the contact model as its environment. The core holds canned
 * "groupInvitation/" entries. The test opens ReceivedPendingGroupInviteActivity with an invite_id
 * extra, flushes and clicks the ignore menu item. It then reads back the groupInvitationResponse
 * messages the core received. The first test expects one decline for inv1 and a closed screen. The
 * second opens two screens on different invitations and expects ignoring on the first to answer
 * inv1 alone. The @After hook detaches the environment.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A group invitation opened as its notification opens it: ignoring a lone inviter's invitation declines it quietly,
 * and each open screen answers its own invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedPendingGroupInviteActivityTest {

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
    }

    @Test
    public void ignoringAnInvitationDeclinesItAndCloses() throws Exception {
        // memberCount 0 gives the single-inviter case that the ignore path is checked for.
        HeldListsCore core = new HeldListsCore()
                .hold("groupInvitation/", "[{invitationId:'inv1',inviterName:'Ann',groupName:'Team',memberCount:0}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceivedPendingGroupInviteActivity.class)
                .putExtra("invite_id", "inv1");
        ReceivedPendingGroupInviteActivity screen = Robolectric.buildActivity(ReceivedPendingGroupInviteActivity.class,
                intent).setup().get();
        // Flushed after setup so the held invitation reaches the screen before the menu click.
        core.flush();

        shadowOf(screen).clickMenuItem(R.id.ignore_pending_invite);
        core.flush();
        List<JSONObject> answers = core.sent("groupInvitationResponse");
        // Exactly one answer: a repeated or extra response would fail here.
        assertEquals(1, answers.size());
        assertEquals("inv1", answers.get(0).getString("invitationId"));
        // The response type must be the decline that sends no reply.
        assertEquals("DeclineDontSendResponse", answers.get(0).getString("responseType"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachScreenAnswersTheInvitationItWasOpenedWith() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("groupInvitation/",
                "[{invitationId:'inv1',inviterName:'Ann',groupName:'Team',memberCount:0},"
                        + "{invitationId:'inv2',inviterName:'Bob',groupName:'Club',memberCount:0}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        ReceivedPendingGroupInviteActivity first = Robolectric.buildActivity(ReceivedPendingGroupInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceivedPendingGroupInviteActivity.class)
                        .putExtra("invite_id", "inv1")).setup().get();
        // The second screen is built but not kept; it only needs to be open at the same time as
        // the first.
        Robolectric.buildActivity(ReceivedPendingGroupInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceivedPendingGroupInviteActivity.class)
                        .putExtra("invite_id", "inv2")).setup();
        // One flush delivers the held invitations to both screens.
        core.flush();

        shadowOf(first).clickMenuItem(R.id.ignore_pending_invite);
        core.flush();
        List<JSONObject> answers = core.sent("groupInvitationResponse");
        // Still one answer, for inv1. An answer from the second screen, or an answer for inv2,
        // would change the count or the id.
        assertEquals(1, answers.size());
        assertEquals("inv1", answers.get(0).getString("invitationId"));
    }
}
